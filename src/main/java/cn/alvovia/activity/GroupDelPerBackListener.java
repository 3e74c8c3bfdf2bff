/*
 * Back handler that passes the click straight to the GroupDelPerActivity's onBackPressed.
 */
package cn.alvovia.activity;

import android.view.View;

final class GroupDelPerBackListener implements View.OnClickListener {
	final GroupDelPerActivity activity;

	GroupDelPerBackListener(GroupDelPerActivity groupDelPerActivity) {
		activity = groupDelPerActivity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
