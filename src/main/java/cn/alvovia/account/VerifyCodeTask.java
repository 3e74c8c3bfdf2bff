/*
 * Requests a verification code through the presenter's user store and stores the result in
 * presenter.verifyCode. On success with a non-null code, it disables the send view, shows the
 * countdown label and starts CountdownRunnable on a new thread.
 */
package cn.alvovia.account;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.util.CommonUtil;

import org.json.JSONException;

final class VerifyCodeTask extends HandlerHelp {
	final RegisterPresenter presenter;
	View sendButton;
	Runnable countdownTask;
	TextView countdownText;

	protected VerifyCodeTask(RegisterPresenter owner, Context context,
			TextView countdownText, View sendCodeButton) {
		super(context);
		// Built before presenter is set, but the runnable only reads task.presenter when it runs.
		countdownTask = new CountdownRunnable(this);
		presenter = owner;
		sendButton = sendCodeButton;
		this.countdownText = countdownText;
	}

	@Override
	public final void onSuccess() {
		if (presenter.verifyCode != null) {
			sendButton.setEnabled(false);
			countdownText.setVisibility(android.view.View.VISIBLE);
			CommonUtil.showToast(presenter.context, "验证码已发送");
			(new Thread(countdownTask)).start();
		}
	}

	@Override
	public final void doRequest() throws ApiException, JSONException {
		presenter.verifyCode = presenter.userStore
				.requestVerificationCode(presenter.verifyRequest);
	}
}
