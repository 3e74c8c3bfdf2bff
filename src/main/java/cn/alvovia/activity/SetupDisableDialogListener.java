package cn.alvovia.activity;

import android.content.DialogInterface;

/**
 * "下次再说" button of the settings update dialog: only closes the dialog.
 */
final class SetupDisableDialogListener implements DialogInterface.OnClickListener {
	final SetupActivity activity;

	SetupDisableDialogListener(SetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
