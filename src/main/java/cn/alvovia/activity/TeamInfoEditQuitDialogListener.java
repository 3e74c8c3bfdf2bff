package cn.alvovia.activity;

import android.content.DialogInterface;

/**
 * Confirm button of the delete-team dialog: deletes the team through TeamInfoDeleteTask.
 */
final class TeamInfoEditQuitDialogListener implements DialogInterface.OnClickListener {
	final TeamInfoEditActivity activity;

	TeamInfoEditQuitDialogListener(TeamInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new TeamInfoDeleteTask(activity, activity.context).showDefaultProgressIfConnected();
	}
}
