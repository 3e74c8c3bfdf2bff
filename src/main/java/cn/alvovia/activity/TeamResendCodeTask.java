/*
 * Resends a team invite for the member shown on the group user screen and decides whether the
 * resend button shows. doRequest loads the employee detail into activity.currentEmployee and
 * reloads the local user into the activity. It then sends the request with that user's phone and
 * password, AppConfig.teamId and the activity's teamUserId; a true result shows a success toast,
 * and false shows nothing. onSuccess reads currentEmployee, so it relies on doRequest having
 * stored it.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import cn.alvovia.account.UserPresenter;
import cn.alvovia.config.AppConfig;
import cn.alvovia.api.params.TeamResendPm;
import cn.alvovia.entity.EmployeeEntity;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.TeamService;
import cn.alvovia.service.UserManager;

import org.json.JSONException;

final class TeamResendCodeTask extends HandlerHelp {
	final GroupUserInfoActivity activity;

	protected TeamResendCodeTask(GroupUserInfoActivity paramGroupUserInfoActivity, Context paramContext) {
		super(paramContext);
		this.activity = paramGroupUserInfoActivity;
	}

	@Override
	public void onSuccess() {
		// The button is only ever shown here, never hidden, and only for an employee whose
		// isEnter() is false.
		if (!this.activity.currentEmployee.isEnter())
			this.activity.sendCodeButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void doRequest() throws ApiException, JSONException {
		this.activity.currentEmployee = new EmployeeEntity();
		// activity.presenter is replaced with a new UserPresenter before the detail load, so later
		// users of that field see this instance.
		this.activity.presenter = new UserPresenter(this.activity.context);
		this.activity.currentEmployee = ((EmployeeEntity)this.activity.presenter.loadDetail(2));
		TeamService teamservice = new TeamService(this.activity.context);
		TeamResendPm resendpm = new TeamResendPm();
		activity.dataStore = new UserManager(activity.context);
		activity.user = new UserEntity();
		activity.user = activity.dataStore.loadLocalUser();
		resendpm.setMobile(this.activity.user.getPhone());
		resendpm.setPassword(this.activity.user.getPwd());
		resendpm.setTeamId(AppConfig.teamId);
		resendpm.setTeamUserId(this.activity.teamUserId);
		// A failure of the resend is passed on, so HandlerHelp shows its error notice.
		if (teamservice.resendTeamInvite(resendpm))
			Toast.makeText(this.activity.context, "验证码发送成功", Toast.LENGTH_SHORT).show();
	}
}
