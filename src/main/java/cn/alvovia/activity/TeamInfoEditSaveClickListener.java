package cn.alvovia.activity;

import android.view.View;

/**
 * Save button on the team edit screen: renames the team through TeamInfoSaveTask.
 */
final class TeamInfoEditSaveClickListener implements View.OnClickListener {
	final TeamInfoEditActivity activity;

	TeamInfoEditSaveClickListener(TeamInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		new TeamInfoSaveTask(activity, activity.context).showDefaultProgressIfConnected();
	}
}
