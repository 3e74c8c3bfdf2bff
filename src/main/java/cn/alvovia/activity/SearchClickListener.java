/*
 * Runs the contact filter with the current search text when the search button is tapped.
 */
package cn.alvovia.activity;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	final PhoneAddressListActivity activity;
	SearchClickListener(PhoneAddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.contactAdapter.getFilter().filter(activity.searchEdit.getText());
	}
}
