/*
 * Asks the server for a verification code for the entered phone and, once a result comes back,
 * starts the resend countdown.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.view.View;

import cn.alvovia.account.UserPresenter;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.util.CommonUtil;

final class SendCodeTask extends HandlerHelp{
	final ChangeNumActivity activity;
	View view;
    protected SendCodeTask(ChangeNumActivity This, Context context,View v) {
        super(context);
        this.activity = This;
        this.view = v;
    }

	@Override
    public final void onSuccess() {
		 // A null result from requestVerificationCode leaves the screen unchanged. Otherwise the
		 // clicked button is disabled, the timer is shown and activity.countdownTask starts on a
		 // new thread.
		 if (null != activity.phoneNumber) {
	        	view.setEnabled(false);
				activity.timeView.setVisibility(View.VISIBLE);
				CommonUtil.showToast(activity.context, "验证码已发送");
				new Thread(activity.countdownTask).start();
			}
    }

	@Override
    public final void doRequest() throws ApiException{
    	activity.changeNumHelper = new UserPresenter(activity.context);
    	String phone = activity.phoneEt.getText().toString();
    	activity.phoneNumber = activity.changeNumHelper.requestVerificationCode(phone);
    }
}
