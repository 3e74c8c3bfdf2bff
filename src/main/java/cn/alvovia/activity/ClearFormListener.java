/*
 * Yes button of the success dialog when fromSource is 0. It dismisses the dialog and empties the
 * company, name, department, title, phone and email fields, so another customer can be entered on
 * the same screen.
 */
package cn.alvovia.activity;

import android.content.DialogInterface;

final class ClearFormListener implements DialogInterface.OnClickListener {
	final CustomerSaveTask task;

	ClearFormListener(final CustomerSaveTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		task.activity.companyField.setText("");
		task.activity.nameField.setText("");
		task.activity.departmentField.setText("");
		task.activity.titleField.setText("");
		task.activity.phoneField.setText("");
		task.activity.emailField.setText("");
	}
}
