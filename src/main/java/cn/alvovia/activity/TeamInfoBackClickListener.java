package cn.alvovia.activity;

import android.view.View;

/**
 * Back button on the team info screen. It behaves the same as the system back key.
 */
final class TeamInfoBackClickListener implements View.OnClickListener {
	final TeamInfoActivity activity;

	TeamInfoBackClickListener(TeamInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
