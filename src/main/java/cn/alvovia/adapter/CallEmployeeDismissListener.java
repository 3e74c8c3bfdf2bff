/*
 * Places a phone call for one row of EmployeeListAdapter. It shows a toast instead when the SIM
 * state text is "无卡" or the employee at the stored position has isSecrecy 1; otherwise it dials
 * "tel:" plus the adapter's label and closes a popup.
 */
package cn.alvovia.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.alvovia.entity.EmployeeEntity;
import cn.alvovia.util.CommonUtil;

/**
 * 拨号并关闭弹窗的单击事件
 * @ClassName CallEmployeeDismissListener
 */
final class CallEmployeeDismissListener implements View.OnClickListener {

	EmployeeListAdapter owner;
	private final int position;

	CallEmployeeDismissListener(EmployeeListAdapter employeelistadapter, int i) {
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
			intent.setData(Uri.parse("tel:" + owner.label));
			owner.context.startActivity(intent);
			// addressPopup wins when both popups are set, and upAddressPopup is dismissed only
			// when addressPopup is null.
			if (owner.addressPopup != null) {
				owner.addressPopup.dismiss();
			} else {
				owner.upAddressPopup.dismiss();
			}
		}

	}
}
