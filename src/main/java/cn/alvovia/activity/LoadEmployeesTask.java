/*
 * Reloads the team's employees for the workmate picker. doRequest fetches them with the stored
 * mobile, password and team id, stores them in activity.employees and calls fillSections.
 * onSuccess then gives the adapter visibleEmployees and redraws the list.
 */
package cn.alvovia.activity;

import cn.alvovia.net.HandlerHelp;

import org.json.JSONException;

final class LoadEmployeesTask extends HandlerHelp {
	
	final PSelectWorkmateActivity activity;

	protected LoadEmployeesTask(final PSelectWorkmateActivity workmateActivity, final android.content.Context context) {
		super(context);
		activity = workmateActivity;
	}

	@Override
	public final void onSuccess() {
		// The adapter receives visibleEmployees, not the employees list that doRequest stored.
		activity.workmateAdapter.setEmployees(activity.visibleEmployees);
		activity.workmateAdapter.notifyDataSetChanged();
	}

	@Override
	public final void doRequest()
			throws cn.alvovia.net.ApiException, JSONException {
		final cn.alvovia.api.params.EmployeeListPm employeeListPm = new cn.alvovia.api.params.EmployeeListPm();
		employeeListPm.setMobile(cn.alvovia.config.AppConfig.mobile);
		employeeListPm.setPassword(cn.alvovia.config.AppConfig.password);
		employeeListPm.setTeamId(cn.alvovia.config.AppConfig.teamId);
		employeeListPm.setUpdateTime("");
		activity.employees = activity.teamService.syncEmployees(employeeListPm);
		// fillSections runs inside doRequest, after employees has been replaced.
		activity.fillSections();
	}
}
