/*
 * Registers a new user and logs straight in. doRequest registers, reads the local user, logs in
 * with the encrypted password and picks the current team. It then saves team and role in the user
 * store and AppConfig, clears the new-team flag, and stores phone and password in the userInfo
 * preferences. onSuccess then syncs the team's refresh times and opens the main list, but only
 * when login succeeded.
 */
package cn.alvovia.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.alvovia.config.AppConfig;
import cn.alvovia.activity.MainListInfoActivity;
import cn.alvovia.api.params.UserRegisterPm;
import cn.alvovia.entity.TeamEntity;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

final class RegisterTask extends HandlerHelp {
	final RegisterPresenter owner;
	private List teams;
	TeamPresenter teamManager;
	UserRegisterPm registerRequest;
	String pixel;
	String password;
	SharedPreferences prefs;
	boolean loggedIn;
	UserEntity currentUser;
	/**
	 * Team chosen in doRequest; it stays null when no fetched team matches, and onSuccess then
	 * skips the refresh sync.
	 */
	TeamEntity currentTeam;

	protected RegisterTask(RegisterPresenter presenter, Context context,
			UserRegisterPm request, String pixel, String password) {
		super(context);
		owner = presenter;
		teams = new ArrayList();
		registerRequest = request;
		this.pixel = pixel;
		this.password = password;
		teamManager = new TeamPresenter(context);
	}

	@Override
	public final void onSuccess() {
		Intent intent = new Intent();
		if (loggedIn) {

			// 跳转到群列表信息
			intent.putExtra("teamId", AppConfig.teamId);
			intent.setClass(owner.activity, MainListInfoActivity.class);
			if (currentTeam != null) {
				owner.syncRefreshTimes(currentTeam);
			}
			owner.activity.startActivity(intent);
			owner.activity.finish();
		}
	}

	@Override
	public final void doRequest() throws ApiException, JSONException {
		boolean response = owner.userStore.register(registerRequest);
		if (response) {
			// Read before login; its login id and team id later feed AppConfig.
			currentUser = owner.userStore.loadLocalUser();
			loggedIn = owner.loginWithStoredPassword(registerRequest.getMobile(),
					password, pixel);
			if (loggedIn) {
				teams = teamManager.fetchTeams(registerRequest.getMobile(),
						registerRequest.getPassword());
				// With several teams, the one whose id equals the local user's team id is chosen.
				// If several match, the last one wins; with none, teamUserId and roleId keep their
				// earlier values.
				if (teams.size() == 1) {
					currentTeam = (TeamEntity) teams.get(0);
					AppConfig.teamUserId = ((TeamEntity) teams.get(0))
							.getTeamUserId();
					AppConfig.roleId = ((TeamEntity) teams.get(0)).getRoleId();
				} else {
					// 多群
					for (Iterator iterator = teams.iterator(); iterator
							.hasNext();) {
						TeamEntity entity = (TeamEntity) iterator.next();
						if (entity.getTeamId() == currentUser.getTeamId()) {
							currentTeam = entity;
							AppConfig.teamUserId = entity.getTeamUserId();
							AppConfig.roleId = entity.getRoleId();
						}
					}
				}
				AppConfig.mobile = registerRequest.getMobile();
				AppConfig.password = registerRequest.getPassword();
				AppConfig.loginId = currentUser.getLoginId();
				// teamId comes from the local user, not from the chosen team, even in the
				// single-team case.
				AppConfig.teamId = currentUser.getTeamId();
				owner.userStore.setCurrentTeamAndRole(AppConfig.teamId,
						AppConfig.teamUserId, AppConfig.roleId);
				TeamPresenter tm = new TeamPresenter(owner.context);
				tm.clearNewTeamFlag(AppConfig.loginId, AppConfig.teamId);
				prefs = owner.context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
				android.content.SharedPreferences.Editor editor = prefs.edit();
				editor.putString("phone", registerRequest.getMobile());
				editor.putString("pwd", registerRequest.getPassword());
				editor.commit();
			}
		}
	}
}
