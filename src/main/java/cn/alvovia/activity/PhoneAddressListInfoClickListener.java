/*
 * Opens MainListInfoActivity from the phone contact list; the list screen is not finished and
 * stays underneath.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

final class PhoneAddressListInfoClickListener implements View.OnClickListener {
	final PhoneAddressListActivity activity;
	PhoneAddressListInfoClickListener(PhoneAddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, MainListInfoActivity.class);
		activity.startActivity(intent);
	}
}
