/*
 * Places a phone call for one row of EmployeeListAdapter. It shows a toast instead when the
 * adapter's SIM state text is "无卡" or the employee at the stored position has isSecrecy 1;
 * otherwise it starts ACTION_CALL and dismisses addressPopup.
 */
package cn.alvovia.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.alvovia.entity.EmployeeEntity;
import cn.alvovia.util.CommonUtil;

/**
 * 点击事件——拨号
 * @ClassName CallEmployeeClickListener
 */
final class CallEmployeeClickListener implements View.OnClickListener {

	final EmployeeListAdapter owner;
	private final int position;

	CallEmployeeClickListener(EmployeeListAdapter employeelistadapter, int i) {
		owner = employeelistadapter;
		position = i;
	}

	public void onClick(View view) {
		// 查看手机是否有SIM卡
		String simState = owner.getSimStateText(owner.telephonyManager);
		if (simState.equals("无卡")) {
			CommonUtil.showToast(owner.context, "该设备不支持通讯功能或无SIM卡");
		} else if (((EmployeeEntity) owner.employees.get(position)).getIsSecrecy() == 1) {
			CommonUtil.showToast(owner.context, "电话保密，无法拨打");
		} else {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_CALL);
			// The number dialed is the adapter's label, not a field of the employee at position.
			intent.setData(Uri.parse("tel:" + owner.label));
			owner.context.startActivity(intent);
			owner.addressPopup.dismiss();
		}

	}
}
