/*
 * No on the failure dialog. It dismisses the dialog and opens MainListInfoActivity with MODULE_KEY
 * 500, and the add screen is not finished.
 */
package cn.alvovia.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class ReturnToListOnCancelListener implements DialogInterface.OnClickListener {
	final CustomerSaveTask task;

	ReturnToListOnCancelListener(final CustomerSaveTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(task.activity, MainListInfoActivity.class);
		intent.putExtra("MODULE_KEY", 500);
		task.activity.startActivity(intent);
	}
}
