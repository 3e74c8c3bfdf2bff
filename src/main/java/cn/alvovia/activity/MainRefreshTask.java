/*
 * Refreshes employees and messages for the current team, then updates the message tab. doRequest
 * syncs employees first, then messages, using the mobile, password and team ID held in AppConfig,
 * so those must be set beforehand. onSuccess shows the messages, clears AppConfig.messageUpdated,
 * refreshes the badges and highlights the message tab.
 */
package cn.alvovia.activity;

import android.content.Context;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.params.MsgListPm;
import cn.alvovia.account.TeamPresenter;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.MessageService;

import org.json.JSONException;

final class MainRefreshTask extends HandlerHelp {
	final MainActivity activity;

	protected MainRefreshTask(MainActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.showMessage();
		AppConfig.messageUpdated = false;
		MainActivity.updateBadges();
		activity.highlightTab(activity.messageTab);
	}

	@Override
	public void doRequest() throws ApiException, JSONException {
		TeamPresenter updater = new TeamPresenter(activity);
		updater.syncEmployees();

		MessageService syncService = new MessageService(activity);
		MsgListPm pm = new MsgListPm();
		pm.setMobile(AppConfig.mobile);
		pm.setPassword(AppConfig.password);
		pm.setTeamId(AppConfig.teamId);
		syncService.syncMessages(pm);
	}
}
