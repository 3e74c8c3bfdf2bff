/*
 * Cancel-button handler for the large-file warning dialog; it only closes the dialog, so nothing
 * is opened or downloaded.
 */
package cn.alvovia.account;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final FileItemClickListener owner;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	DismissDialogListener(FileItemClickListener fileitemclicklistener) {
		owner = fileitemclicklistener;
	}
}
