/*
 * When a network is available, the click starts TeamResendCodeTask for the member detail screen;
 * offline it does nothing and shows no message.
 */
package cn.alvovia.activity;

import android.view.View;

import cn.alvovia.util.CommonUtil;

final class GroupUserTaskListener implements View.OnClickListener{
	final GroupUserInfoActivity activity;
	GroupUserTaskListener(GroupUserInfoActivity groupUserInfoActivity) {
		activity=groupUserInfoActivity;
	}
	@Override
	public void onClick(View v) {
		if (CommonUtil.isNetworkAvailable(activity.context)) {
			new TeamResendCodeTask(activity, activity.context).showDefaultProgressIfConnected();
		}
	}
}
