/*
 * Logs in again after a password has been reset or changed in the web page. doRequest either sends
 * the user back to LoginActivity or logs in with the phone and password held on the activity.
 * After a login it fetches the account's teams and saves the credentials; with one team it also
 * makes that team current and syncs groups and employees. onSuccess then opens the main list for a
 * single team, or the team list otherwise.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;

import cn.alvovia.config.AppConfig;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.UserManager;

import org.json.JSONException;

final class ForgetPwdLoginTask extends HandlerHelp {
	String credentials;
	final ForgetPwdActivity activity;
	UserManager userService;

	protected ForgetPwdLoginTask(ForgetPwdActivity forgetPwdActivity, Context context, String postedStrCredentials) {
		super(context);
		activity=forgetPwdActivity;
		credentials = postedStrCredentials;
		userService = new UserManager(context);
	}

	@Override
	public void onSuccess() {
		Intent intent = new Intent();
		// loggedIn comes from the login in doWork. False means login failed or was skipped, and the
		// screen stays open.
		if (activity.loggedIn) {
			// Exactly one team goes straight to that team's main list; zero or several teams go to
			// TeamListActivity.
			if (activity.teams.size() == 1) {
				intent.putExtra("teamId", activity.teams.get(0).getTeamId());
				intent.setClass(activity, MainListInfoActivity.class);
				intent.putExtra("MODULE_KEY", AppConfig.tabIndex);
			} else {
				intent.setClass(activity, TeamListActivity.class);
			}
			activity.startActivity(intent);
			activity.finish();
		}
	}

	@Override
	public void doRequest() throws ApiException, JSONException {
		// In change-password mode with a non-empty message, the stored user is cleared; a device
		// that had one returns to LoginActivity and skips the login.
		if (!activity.intent.getStringExtra("opt").equals("forgetPwd")
				&& credentials != null && !credentials.trim().isEmpty()) {

			if (new UserManager(activity).clearLocalUser() > 0) {
				Intent intent = new Intent(activity,
						LoginActivity.class);
				activity.startActivity(intent);
				activity.finish();
				return;
			}
		}

		if (activity.phone != null && activity.pwd != null) {
			// The last argument joins getScreenSize(true) and getScreenSize(false) with a star, so
			// 1080 and 1920 give 1080*1920.
			activity.loggedIn = this.activity.presenter.loginWithStoredPassword(activity.phone,activity.pwd,
					Integer.toString(this.activity.getScreenSize(true)) + "*"+ Integer.toString(this.activity.getScreenSize(false)));
			if (activity.loggedIn) {
				// 查询该账户的所有团队列表
				activity.teams = this.activity.teamPresenter.fetchTeams(activity.phone, activity.pwd);
				this.activity.saveCredentials();
				if (activity.teams.size() == 1) {
					// 保存默认登录的teamId
					AppConfig.teamId = activity.teams.get(0).getTeamId();
					AppConfig.teamUserId = activity.teams.get(0).getTeamUserId();
					userService.setCurrentTeam(activity.teams.get(0).getTeamId(), activity.teams.get(0).getTeamUserId());
					// A sync failure is only printed, so the login and team selection above still
					// stand.
					try {
						this.activity.teamPresenter.syncGroups();
						this.activity.teamPresenter.syncEmployees();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		}
	}
}
