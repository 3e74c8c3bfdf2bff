package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

import cn.alvovia.R;

/**
 * Edit button on the team info screen (shown to admins only): opens TeamInfoEditActivity.
 */
final class TeamInfoEditClickListener implements View.OnClickListener {
	final TeamInfoActivity activity;

	TeamInfoEditClickListener(TeamInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, TeamInfoEditActivity.class));
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
