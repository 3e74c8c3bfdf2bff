package cn.alvovia.activity;

import android.view.View;

/**
 * Delete button on the team edit screen: asks for a confirmation first.
 */
final class TeamInfoEditRefreshClickListener implements View.OnClickListener {
	final TeamInfoEditActivity activity;

	TeamInfoEditRefreshClickListener(TeamInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showDeleteDialog();
	}
}
