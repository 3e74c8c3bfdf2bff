/*
 * Loads one team member for the edit screen and fills its views. doRequest makes a new
 * TeamManagePresenter on the activity, loads employees, looks up the member by teamUserId and
 * reads the hidden extra. onSuccess then copies the member into the edit fields and labels, loads
 * the photo and sets up the delete button.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.view.View;

import cn.alvovia.config.AppConfig;
import cn.alvovia.account.TeamManagePresenter;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.util.CommonUtil;

import org.json.JSONException;

final class LoadAddressTask extends HandlerHelp {
	 protected LoadAddressTask(AddressEditActivity addresseditactivity,
			Context context) {
		super(context);
		activity = addresseditactivity;
	}

	final AddressEditActivity activity;

	/**
	 * Copy of the hidden intent extra, 0 when absent; the value 11 makes the phone label show a
	 * fixed placeholder instead of the number.
	 */
	int hidden;

	@Override
	public final void onSuccess() {
		activity.userId = activity.employee.getUserId();
		if (activity.employee.getPhoto() != null && !activity.employee.getPhoto().trim().isEmpty()) {
			// The photo loads only for a non-blank path. The file name is the text after the last
			// slash, e.g. a/b/c.jpg gives c.jpg, cached under a folder per loginId.
			activity.photoView.loadImage(
			CommonUtil.getFullUrl(activity.employee.getPhoto()), "/alvovia/" + AppConfig.loginId + "/avatar/",
			activity.employee.getPhoto().substring(activity.employee.getPhoto().lastIndexOf("/") + 1));
		}
		activity.nameEdit.setText(activity.employee.getName().toString());
		activity.titleEdit.setText(activity.employee.getTitle().toString());
		activity.emailEdit.setText(activity.employee.getEmail().toString());
		// roleId 1 hides the delete button; any other role shows it.
		if(activity.employee.getRoleId() == 1){
			activity.deleteButton.setVisibility(View.GONE);
		}
		else{
			activity.deleteButton.setVisibility(View.VISIBLE);
		}
		activity.phoneEdit.setText(activity.employee.getPhone().toString());
		if(hidden == 11){
			activity.phoneView.setText("保密");
		}
		else{
			activity.phoneView.setText(activity.employee.getPhone().toString());
		}
		activity.nameView.setText(activity.employee.getName().toString());
		// The delete button's click goes to OpenProfileListener.
		activity.deleteButton.setOnClickListener(new OpenProfileListener(this));
	}

	@Override
	public final void doRequest() throws ApiException, JSONException {
		activity.teamPresenter = new TeamManagePresenter(activity.context);
		activity.teamPresenter.loadEmployees();
		activity.employee = activity.teamPresenter
				.getEmployee(activity.teamUserId);
		hidden = activity.getIntent().getIntExtra("hidden",0);
	}
}
