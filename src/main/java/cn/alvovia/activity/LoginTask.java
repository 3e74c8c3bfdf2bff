/*
 * Logs in with the phone and password fields and opens the next screen. doRequest logs in, passing
 * the screen size as "width*height", and on success fetches the user's teams into activity.items;
 * with exactly one team it also makes that team current in AppConfig. onSuccess reads loggedIn and
 * items from doRequest. One team goes straight to MainListInfoActivity, and any other count, zero
 * included, goes to TeamListActivity; the login screen is finished either way. A failed login
 * leaves the screen open.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.TeamEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.UserManager;

final class LoginTask extends HandlerHelp {
	final LoginActivity activity;

	protected LoginTask(LoginActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	/**
	 * true returns widthPixels of the default display and false returns heightPixels, so a 1080 by
	 * 1920 display yields "1080*1920".
	 */
	private int getScreenSize(boolean flag) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return flag ? dm.widthPixels : dm.heightPixels;
	}

	@Override
	public void onSuccess() {
		Intent intent = new Intent();
		if (activity.loggedIn) {
			if (activity.items.size() == 1) {
				activity.refreshSyncDates((TeamEntity) activity.items.get(0));

				UserManager store = new UserManager(activity);
				store.setCurrentTeamAndRole(AppConfig.teamId, AppConfig.teamUserId,
						AppConfig.roleId);
				intent.putExtra("teamId", AppConfig.teamId);
				intent.setClass(activity, MainListInfoActivity.class);
			} else {
				Bundle bundle = new Bundle();
				intent.setClass(activity, TeamListActivity.class);
			}
			activity.startActivity(intent);
			activity.finish();
		}
	}

	@Override
	public void doRequest() throws ApiException {
		activity.loggedIn = activity.presenter.loginFromFields(activity.phoneEdit,
				activity.pwdEdit,
				getScreenSize(true) + "*" + getScreenSize(false));
		if (activity.loggedIn) {
			activity.items = activity.loginPresenter
					.loginAndFetchTeams(activity.phoneEdit, activity.pwdEdit);
			if (activity.items.size() == 1) {
				AppConfig.teamId = activity.items.get(0).getTeamId();
				AppConfig.teamUserId = activity.items.get(0).getTeamUserId();
				AppConfig.roleId = activity.items.get(0).getRoleId();
			}
			LoginActivity.reset();
		}
	}

}
