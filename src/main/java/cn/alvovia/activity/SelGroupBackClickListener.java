/*
 * Back button of the group selection screen: a tap goes through onBackPressed, the same as the
 * system back key.
 */
package cn.alvovia.activity;

import android.view.View;

final class SelGroupBackClickListener implements View.OnClickListener {
	final SelGroupListActivity activity;

	SelGroupBackClickListener(SelGroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
