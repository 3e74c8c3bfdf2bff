/*
 * Opens MessageAddActivity with "FROM" set to "EMPLOYEE" and a one-element "targets" array holding
 * the adapter's hint. It then dismisses addressPopup, or upAddressPopup when addressPopup is null.
 * No network check is made.
 */
package cn.alvovia.adapter;

import android.content.Intent;
import android.view.View;

import cn.alvovia.activity.MessageAddActivity;

/**
 * 发消息并关闭弹窗的单击事件
 * @ClassName SendMessageDismissListener
 */
final class SendMessageDismissListener implements View.OnClickListener {

	EmployeeListAdapter owner;

	SendMessageDismissListener(EmployeeListAdapter employeelistadapter) {
		owner = employeelistadapter;
	}

	public void onClick(View view) {
		Intent addMessageIntent = new Intent(owner.context, MessageAddActivity.class);
		addMessageIntent.putExtra("FROM", "EMPLOYEE");
		addMessageIntent.putExtra("targets", new String[] { owner.hint });
		owner.context.startActivity(addMessageIntent);
		if (owner.addressPopup != null) {
			owner.addressPopup.dismiss();
		} else {
			owner.upAddressPopup.dismiss();
		}
	}
}
