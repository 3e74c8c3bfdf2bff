/*
 * Completes an invited registration and logs the user in. doRequest registers through the user
 * store, logs in with the request's password, fetches the teams, saves phone and password to the
 * userInfo preferences and AppConfig, and fills the intent. onSuccess then opens that screen and
 * closes the activity. Nothing opens when registration returns null or login fails.
 */
package cn.alvovia.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import cn.alvovia.config.AppConfig;
import cn.alvovia.activity.MainListInfoActivity;
import cn.alvovia.activity.TeamListActivity;
import cn.alvovia.api.params.RegContinuePm;
import cn.alvovia.entity.TeamEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

final class LoginTask extends HandlerHelp {
	final RegisterPresenter owner;
	private List teams;
	TeamPresenter teamManager;
	RegContinuePm request;
	String pixel;
	String password;
	SharedPreferences prefs;
	/**
	 * Set by doRequest and read by onSuccess; false keeps the user on the current screen.
	 */
	boolean loggedIn;
	Intent intent;

	protected LoginTask(RegisterPresenter presenter, Context context,
			RegContinuePm loginRequest, String pixel, String password) {
		super(context);
		owner = presenter;
		teams = new ArrayList();
		request = loginRequest;
		this.pixel = pixel;
		this.password = password;
		teamManager = new TeamPresenter(context);
		intent = new Intent();
	}

	@Override
	public final void onSuccess() {
		// doRequest chose the screen: the main list for one team, the team list otherwise.
		if (loggedIn) {
			owner.activity.startActivity(intent);
			owner.activity.finish();
		}
	}

	@Override
	public final void doRequest() throws ApiException, JSONException {
		if (owner.userStore.registerContinue(request) != null) {
			// request.getPassword() was already encrypted by continueRegistration, so it goes to
			// the login path that sends the password unchanged.
			loggedIn = owner.loginWithStoredPassword(request.getMobile(),
					request.getPassword(), pixel);
			if (loggedIn) {
				teams = teamManager.fetchTeams(request.getMobile(),
						request.getPassword());
				prefs = owner.context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
				android.content.SharedPreferences.Editor editor = prefs.edit();
				editor.putString("phone", request.getMobile());
				editor.putString("pwd", request.getPassword());
				editor.commit();
				AppConfig.mobile = request.getMobile();
				AppConfig.password = request.getPassword();
				// Zero teams also take the else branch, so no team ids are set and the team list
				// opens.
				if (teams.size() == 1) {
					AppConfig.loginId = ((TeamEntity) teams.get(0))
							.getLoginId();
					AppConfig.teamId = ((TeamEntity) teams.get(0)).getTeamId();
					AppConfig.teamUserId = ((TeamEntity) teams.get(0))
							.getTeamUserId();
					AppConfig.roleId = ((TeamEntity) teams.get(0)).getRoleId();
				} else {
					Bundle bundle = new Bundle();
					intent.setClass(owner.activity, TeamListActivity.class);
					return;
				}
				// Makes the single team current in the user store, clears its new-team flag and
				// syncs its refresh times before the main list opens.
				owner.userStore.setCurrentTeam(((TeamEntity) teams.get(0))
						.getTeamId(), ((TeamEntity) teams.get(0))
						.getTeamUserId());
				TeamPresenter tm = new TeamPresenter(owner.context);
				tm.clearNewTeamFlag(((TeamEntity) teams.get(0)).getLoginId(),
						((TeamEntity) teams.get(0)).getTeamId());
				owner.syncRefreshTimes((TeamEntity) teams.get(0));
				intent.putExtra("teamId", AppConfig.teamId);
				intent.setClass(owner.activity, MainListInfoActivity.class);
			}
		}
	}
}
