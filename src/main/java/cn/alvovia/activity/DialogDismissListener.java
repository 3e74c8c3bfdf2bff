/*
 * Cancel button of the delete confirmation. It only dismisses the dialog, leaving taskAction and
 * the travel unchanged.
 */
package cn.alvovia.activity;

import android.content.DialogInterface;

/**
 * 对话框取消按钮处理
 */
final class DialogDismissListener implements DialogInterface.OnClickListener {
	final CreateTravelClickListener2 listener;

	DialogDismissListener(final CreateTravelClickListener2 listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
