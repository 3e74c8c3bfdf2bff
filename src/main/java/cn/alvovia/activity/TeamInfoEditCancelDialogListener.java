package cn.alvovia.activity;

import android.content.DialogInterface;

/**
 * Cancel button of the delete-team dialog: only closes the dialog.
 */
final class TeamInfoEditCancelDialogListener implements DialogInterface.OnClickListener {
	final TeamInfoEditActivity activity;

	TeamInfoEditCancelDialogListener(TeamInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
