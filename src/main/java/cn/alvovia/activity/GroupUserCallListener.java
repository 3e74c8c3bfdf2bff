/*
 * Places a phone call to the number shown in phoneView, after two checks that show a toast instead
 * when they fail.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.alvovia.R;
import cn.alvovia.util.CommonUtil;

final class GroupUserCallListener implements View.OnClickListener{

	final GroupUserInfoActivity activity;
	GroupUserCallListener(GroupUserInfoActivity groupUserInfoActivity) {
		activity=groupUserInfoActivity;
	}

	@Override
	public void onClick(View view) {
		// Checks run in order: a SIM state text of 无卡 (no card) gives the no-SIM toast, then an
		// isSecrecy flag of 1 gives the number-is-private toast; only after both pass is the call
		// made.
		if (GroupUserInfoActivity.getSimStateText(activity.telephonyManager).equals("无卡")) {
                        CommonUtil.showToast(activity.context, "该设备不支持通讯功能或无SIM卡");
                } else if (activity.employee.getIsSecrecy() == 1) {
                        CommonUtil.showToast(activity.context, "电话保密，无法拨打");
                } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        // ACTION_CALL dials without a confirmation screen and needs the CALL_PHONE
                        // permission; text 123 becomes tel:123.
                        intent.setData(Uri.parse("tel:" + activity.phoneView.getText().toString()));
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                }
		
	}

}
