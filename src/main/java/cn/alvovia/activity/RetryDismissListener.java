/*
 * Yes on the failure dialog. It only dismisses the dialog, so the form keeps its values for
 * another try.
 */
package cn.alvovia.activity;

import android.content.DialogInterface;

final class RetryDismissListener implements DialogInterface.OnClickListener {
	final CustomerSaveTask task;

	RetryDismissListener(final CustomerSaveTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
