package cn.alvovia.activity;

import android.widget.CompoundButton;

import cn.alvovia.util.CommonUtil;

final class GroupUserSecrecyListener implements CompoundButton.OnCheckedChangeListener {
	final GroupUserInfoActivity activity;

	GroupUserSecrecyListener(GroupUserInfoActivity groupUserInfoActivity) {
		activity = groupUserInfoActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Checked enables secrecy and unchecked disables it. Offline, no task starts and the
		// switch returns to its previous state.
		if (CommonUtil.isNetworkAvailable(activity.context)) {
			if (isChecked) {
				new TeamSecretEnableTask(activity, activity.context).showDefaultProgressIfConnected();
			} else {
				new TeamSecretDisableTask(activity, activity.context).showDefaultProgressIfConnected();
			}
		} else {
			buttonView.setOnCheckedChangeListener(null);
			buttonView.setChecked(!isChecked);
			buttonView.setOnCheckedChangeListener(this);
		}
	}
}
