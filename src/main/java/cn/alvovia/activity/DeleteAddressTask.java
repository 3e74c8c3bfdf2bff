package cn.alvovia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.alvovia.account.TeamPresenter;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.config.AppConfig;
import cn.alvovia.util.CommonUtil;

import org.json.JSONException;

/**
 * Deletes userId through teamPresenter, which LoadAddressTask sets in its doRequest.
 */
final class DeleteAddressTask extends HandlerHelp {
	 protected DeleteAddressTask(AddressEditActivity addresseditactivity,
			Context context) {
		super(context);
		activity = addresseditactivity;
	}

	final AddressEditActivity activity;

	 private void returnAfterDelete() {
		// When opened from a group, returns RESULT_OK and closes; otherwise opens
		// MainListInfoActivity. Either way the address book reloads.
		AppConfig.addressRefreshNeeded = true;
		if (activity.getIntent().getStringExtra("source") != null
				&& activity.getIntent().getStringExtra("source").equals("group")) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			CommonUtil.slideInFromLeft(activity);
		} else {
			Intent intent = new Intent(activity, MainListInfoActivity.class);
			activity.startActivity(intent);
		}
	}

	@Override
	public final void onSuccess() {
		// Codes 20000 and 60025 both leave this screen, each with its own toast; any other code
		// only shows a failure toast.
		if (activity.deleteResult == 20000) {
			returnAfterDelete();
			CommonUtil.showToast(activity.context, "\u5220\u9664\u6210\u529F");
		} else
			if (activity.deleteResult == 60025) {
				returnAfterDelete();
				CommonUtil.showToast(activity.context, "\u8BE5\u4EBA\u5458\u5DF2\u5728\u5176\u5B83\u5E73\u53F0\u5220\u9664");
			} else {
				CommonUtil.showToast(activity.context, "\u5220\u9664\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5");
			}
	}

	@Override
	public final void doRequest() throws ApiException, JSONException {
		activity.deleteResult = activity.teamPresenter
				.deleteEmployee(activity.userId);
		// Both codes mean the member is gone, so the groups are resynced.
		if (activity.deleteResult == 20000 || activity.deleteResult == 60025)
			(new TeamPresenter(activity.context)).syncGroups();
	}
}
