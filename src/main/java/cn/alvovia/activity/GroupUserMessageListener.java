/*
 * Opens MessageAddActivity to write to this one member, but only when a network is available;
 * offline, the click does nothing.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

import cn.alvovia.R;
import cn.alvovia.util.CommonUtil;

final class GroupUserMessageListener implements View.OnClickListener{
	final GroupUserInfoActivity activity;
	GroupUserMessageListener(GroupUserInfoActivity groupUserInfoActivity) {
		activity=groupUserInfoActivity;
	}
	@Override
	public void onClick(View v) {
		if (CommonUtil.isNetworkAvailable(activity.context)) {
			Intent intent = new Intent(activity, MessageAddActivity.class);
			intent.putExtra("FROM", "EMPLOYEE");
			// targets is a one-element array holding the teamUserId as text, so teamUserId 42
			// gives {"42"}.
			intent.putExtra("targets", new String[] { Integer.toString(activity.teamUserId) });
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
		}
	}
}
