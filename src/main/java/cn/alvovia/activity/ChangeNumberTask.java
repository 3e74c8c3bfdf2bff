package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;

import cn.alvovia.config.AppConfig;
import cn.alvovia.account.UserPresenter;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.UserManager;
import cn.alvovia.util.CommonUtil;

final class ChangeNumberTask extends HandlerHelp{
	final ChangeNumActivity activity; 
	/**
	 * Stays false unless changeMobile returns true. Nothing happens on failure.
	 */
	boolean success;
    protected ChangeNumberTask(final ChangeNumActivity This, Context context) {
        super(context);
        this.activity = This;
    }

	@Override
    public final void onSuccess() {
		if (success) {
			CommonUtil.showToast(activity.context, "手机号码变更成功，请重新登录");
			Intent loginIntent = new Intent(activity, LoginActivity.class);
			UserManager userManager = new UserManager(activity);
			// Set on every successful change, before the stored user is cleared.
			AppConfig.tabIndex=100;
			// Login opens and this screen finishes only when clearing removed a stored user.
			// Otherwise only the toast shows.
			if (userManager.clearLocalUser() > 0) {
				activity.startActivity(loginIntent);
				activity.finish();
			}
		}
    }

	@Override
    public final void doRequest() throws ApiException{
    	activity.changeNumHelper = new UserPresenter(activity.context);
    	success = activity.changeNumHelper.changeMobile(activity.verifyCodeEt.getText().toString(), activity.phoneEt.getText().toString());
    	
    } 
}
