package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;

import cn.alvovia.config.AppConfig;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;

import org.json.JSONException;

/**
 * Deletes the current team (team/delete). On success the team list opens so another team can be
 * chosen.
 */
final class TeamInfoDeleteTask extends HandlerHelp {
	final TeamInfoEditActivity activity;
	boolean deleted;

	protected TeamInfoDeleteTask(TeamInfoEditActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		if (deleted) {
			activity.startActivity(new Intent(activity, TeamListActivity.class));
			activity.finish();
		}
	}

	@Override
	public final void doRequest() throws ApiException, JSONException {
		deleted = activity.teamManager.deleteTeam(AppConfig.teamId);
	}
}
