/*
 * Checks the change-number form before starting ChangeNumberTask. The phone must be non-blank and
 * pass isValidPhone, and the verification code must be non-blank after trimming.
 */
package cn.alvovia.activity;

import android.view.View;

import cn.alvovia.account.RegisterPresenter;
import cn.alvovia.util.CommonUtil;

final class SubmitCodeClickListener implements View.OnClickListener {
	final ChangeNumActivity activity;

	SubmitCodeClickListener(ChangeNumActivity This) {
		this.activity = This;
	}
	@Override
    public final void onClick(View v) {
		// The phone text is trimmed first, so a phone made only of spaces gets the prompt toast.
		if (activity.phoneEt.getText().toString().trim().isEmpty()) {
			CommonUtil.showToast(activity.context, "请输入您的手机号码");
		}else {
			RegisterPresenter registerPresenter = new RegisterPresenter(activity.context);
			if (registerPresenter.isValidPhone(activity.phoneEt.getText().toString())) {
				// A blank code shows the enter-code toast. A phone that fails isValidPhone gets no
				// message from this method.
				if (activity.verifyCodeEt.getText().toString() != null && !activity.verifyCodeEt.getText().toString()
						.trim().isEmpty()) {
					ChangeNumberTask task =new ChangeNumberTask(activity,activity.context);
					task.showDefaultProgressIfConnected();
				}else {
					CommonUtil.showToast(activity.context, "请输入验证码");
				}
				
			}
		}
    }
}
