package cn.alvovia.activity;

import android.view.View;

/**
 * Back button on the team edit screen. It behaves the same as the system back key.
 */
final class TeamInfoEditBackClickListener implements View.OnClickListener {
	final TeamInfoEditActivity activity;

	TeamInfoEditBackClickListener(TeamInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
