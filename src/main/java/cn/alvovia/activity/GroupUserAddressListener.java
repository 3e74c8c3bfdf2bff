/*
 * Opens AddressEditActivity for the shown employee's teamUserId, with source set to group.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

import cn.alvovia.R;

final class GroupUserAddressListener implements View.OnClickListener{
	final GroupUserInfoActivity activity ;
	GroupUserAddressListener(GroupUserInfoActivity groupUserInfoActivity) {
		activity=groupUserInfoActivity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AddressEditActivity.class);
		intent.putExtra("teamUserId", activity.employee.getTeamUserId());
		intent.putExtra("source", "group");
		// Request code 100 is what GroupUserInfoActivity's onActivityResult receives when the edit
		// screen returns.
		activity.startActivityForResult(intent, 100);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

	}

}
