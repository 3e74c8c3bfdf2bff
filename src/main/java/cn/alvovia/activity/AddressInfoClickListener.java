package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;

/**
 * 点击地址跳转到地址编辑
 */
final class AddressInfoClickListener implements View.OnClickListener {
    final GroupUserInfoActivity activity;

    AddressInfoClickListener(GroupUserInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the address editor only for role 1 (admin). Any other click does nothing. The result
     * comes back to the activity under request code 100.
     */
    public final void onClick(View view) {
	    if (AppConfig.roleId == 1) {
	    	Intent intent = new Intent(activity, AddressEditActivity.class);
	    	
			// This compares the text shown on screen, so it only matches while the status label
			// reads exactly "保密".
			if (activity.phoneView.getText().toString().equals("保密")) {
				intent.putExtra("hidden", 11);
			}
			
			intent.putExtra("teamUserId", activity.employee.getTeamUserId());
			activity.startActivityForResult(intent, 100);
			// The transition must be set right after startActivityForResult so it applies to this
			// launch.
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	    }
    }
}
