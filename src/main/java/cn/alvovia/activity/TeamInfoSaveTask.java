package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;

import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;

/**
 * Renames the team (team/update). On success the team info screen below is shown again, reloaded.
 */
final class TeamInfoSaveTask extends HandlerHelp {
	final TeamInfoEditActivity activity;
	boolean saved;

	protected TeamInfoSaveTask(TeamInfoEditActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		if (saved) {
			Intent intent = new Intent(activity, TeamInfoActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	@Override
	public final void doRequest() throws ApiException {
		// The presenter reads the name from the field and toasts when it is blank.
		saved = activity.teamManager.updateTeamName(activity.teamNameEt);
	}
}
