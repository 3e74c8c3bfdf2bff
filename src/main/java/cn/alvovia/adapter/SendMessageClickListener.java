/*
 * Opens MessageAddActivity with "FROM" set to "EMPLOYEE" and a one-element "targets" array holding
 * the adapter's hint, then dismisses addressPopup. No network check is made first.
 */
package cn.alvovia.adapter;

import android.content.Intent;
import android.view.View;

import cn.alvovia.activity.MessageAddActivity;

/**
 * 发消息的单击事件
 * @ClassName SendMessageClickListener
 */
final class SendMessageClickListener implements View.OnClickListener {

	EmployeeListAdapter owner;

	SendMessageClickListener(EmployeeListAdapter employeelistadapter) {
		owner = employeelistadapter;
	}

	public void onClick(View view) {
		Intent addMessageIntent = new Intent(owner.context, MessageAddActivity.class);
		addMessageIntent.putExtra("FROM", "EMPLOYEE");
		addMessageIntent.putExtra("targets", new String[] { owner.hint });
		owner.context.startActivity(addMessageIntent);
		owner.addressPopup.dismiss();
	}
}
