/*
 * Resends the team invite for activity.teamUserId. doRequest first loads the employee's details
 * into activity.employee, then sends the stored user's phone and password with the team id and
 * shows a short toast when the server returns true. onSuccess shows the send-code button only for
 * an employee who has not entered, and only when the current role id is 1.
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

/**
 * 重新发送邀请
 *
 */
final class ResendCodeTask extends HandlerHelp {
    final GroupUserInfoActivity activity;

	protected ResendCodeTask(final GroupUserInfoActivity This, Context context) {
        super(context);
        this.activity = This;
    }

	@Override
    public final void onSuccess() {
		if (!activity.employee.isEnter() && AppConfig.roleId == 1) {
    		activity.sendCodeButton.setVisibility(View.VISIBLE);
        }
    }

	@Override
    public final void doRequest() throws ApiException{
    	// activity.employee is filled before the resend so that onSuccess can check isEnter on it.
    	activity.employee = new EmployeeEntity();
        activity.presenter = new UserPresenter(activity.context);
    	activity.employee = (EmployeeEntity) activity.presenter.loadDetail(2);
    	TeamService teamService = new TeamService(activity.context);
    	TeamResendPm param = new TeamResendPm();
    	activity.dataStore = new UserManager(activity.context);
    	activity.user = new UserEntity();
		activity.user = activity.dataStore.loadLocalUser();
		param.setMobile(activity.user.getPhone());
		param.setPassword(activity.user.getPwd());
		param.setTeamId(AppConfig.teamId);
		param.setTeamUserId(activity.teamUserId);
		// Exceptions from the resend are printed and not rethrown, so they never leave doRequest;
		// a false result just skips the toast.
		try {
            boolean status = teamService.resendTeamInvite(param);
        	if (status) {
        		Toast.makeText(activity.context, "验证码发送成功", Toast.LENGTH_SHORT).show();
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
