/*
 * Invites a new member from the invite form. doRequest builds an EmployeeEntity from the name,
 * title, email and phone fields, sends it through a new UserPresenter, then resyncs employees and
 * flags the address book for refresh. onSuccess reads the stored InvitationResult.
 */
package cn.alvovia.activity;

import android.content.Context;

import cn.alvovia.account.TeamPresenter;
import cn.alvovia.account.UserPresenter;
import cn.alvovia.config.AppConfig;
import cn.alvovia.api.result.InvitationResult;
import cn.alvovia.entity.EmployeeEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.util.CommonUtil;

import org.json.JSONException;

final class SaveEmployeeTask extends HandlerHelp {
	protected SaveEmployeeTask(InviteInfoActivity addressaddactivity,
			Context context) {
		super(context);
		activity = addressaddactivity;
		saved = false;
	}

	final InviteInfoActivity activity;

	boolean saved;

	/**
	 * Set by doRequest from the invite reply; if it is null, onSuccess does nothing.
	 */
	InvitationResult result;

	@Override
	public final void onSuccess() {
		// A failed status carrying the exact duplicate-phone error text shows that text; any other
		// failure goes to onSaveFailure.
		if (result != null)
			if (result.isStatus())
				activity.onSaveSuccess();
			else
				if (result.getError().equals("该用户（手机号码）已经添加，不能重复添加"))
					CommonUtil.showToast(activity.context, result.getError());
				else
					activity.onSaveFailure();
	}

	@Override
	public final void doRequest() throws ApiException, JSONException {
		activity.employee = new EmployeeEntity();
		activity.employee.setName(activity.nameEdit.getText().toString());
		activity.employee.setTitle(activity.titleEdit.getText().toString());
		activity.employee.setEmail(activity.emailEdit.getText().toString());
		activity.employee.setPhone(activity.phoneEdit.getText().toString());
		activity.userPresenter = new UserPresenter(activity.context);
		result = activity.userPresenter.inviteEmployee(activity.employee);
		(new TeamPresenter(activity.context)).syncEmployees();
		// Set whenever the invite and sync return without throwing, including when the invite
		// status is false.
		AppConfig.addressRefreshNeeded = true;
	}
}
