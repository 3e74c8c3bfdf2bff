/*
 * Delete handler that starts GroupUserDeleteTask for the member detail screen as soon as it is
 * clicked, with no confirmation step.
 */
package cn.alvovia.activity;

import android.view.View;

final class GroupUserDeleteListener implements View.OnClickListener {
	final GroupUserInfoActivity activity;
	GroupUserDeleteListener(GroupUserInfoActivity groupUserInfoActivity) {
		activity=groupUserInfoActivity;
	}

	@Override
	public void onClick(View v) {
		new GroupUserDeleteTask(activity, activity.context).showDefaultProgressIfConnected();
	}

}
