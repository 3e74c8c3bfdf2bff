/*
 * Saves edits to an existing member. doRequest builds a new EmployeeEntity from the form fields
 * and teamUserId and stores updateEmployee's answer in saved. onSuccess then, only when saved is
 * true, returns the values to the caller with result code 88 and closes.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;

import cn.alvovia.entity.EmployeeEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;

final class UpdateAddressTask extends HandlerHelp {
	 protected UpdateAddressTask(AddressEditActivity addresseditactivity,
			Context context) {
		super(context);
		activity = addresseditactivity;
	}

	final AddressEditActivity activity;
	boolean saved;

	@Override
	public final void onSuccess() {
		// When saved is false, nothing is shown and the screen stays open.
		if (saved) {
			Intent intent = new Intent(activity, GroupUserInfoActivity.class);
			intent.putExtra("email", activity.emailEdit.getText().toString());
			intent.putExtra("name", activity.nameEdit.getText().toString());
			intent.putExtra("title", activity.titleEdit.getText().toString());
			// The phone is read from the phoneView label, not from phoneEdit.
			intent.putExtra("phone", activity.phoneView.getText().toString());
			activity.setResult(88, intent);
			activity.finish();
		}
	}

	@Override
	public final void doRequest() throws ApiException {
		activity.employee = new EmployeeEntity();
		activity.employee.setEmail(activity.emailEdit.getText().toString());
		activity.employee.setName(activity.nameEdit.getText().toString());
		activity.employee.setTitle(activity.titleEdit.getText().toString());
		activity.employee.setPhone(activity.phoneEdit.getText().toString());
		activity.employee.setTeamUserId(activity.teamUserId);
		saved = activity.teamPresenter.updateEmployee(activity.employee);
	}
}
