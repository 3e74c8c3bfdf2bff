/*
 * Requests a verification code for the new number. An empty phone field gets a prompt toast, and a
 * phone that passes isValidPhone starts SendCodeTask with the clicked button. An invalid phone
 * gets no toast from this method.
 */
package cn.alvovia.activity;

import android.view.View;

import cn.alvovia.account.RegisterPresenter;
import cn.alvovia.util.CommonUtil;

final class SendCodeClickListener implements View.OnClickListener {
	final ChangeNumActivity activity;

	SendCodeClickListener(ChangeNumActivity This) {
		this.activity = This;
	}
	@Override
    public final void onClick(final View v) {
		if (CommonUtil.isEmpty(activity.phoneEt)) {
			CommonUtil.showToast(activity.context, "请输入您的手机号码");
		}else {
			RegisterPresenter registerPresenter = new RegisterPresenter(activity.context);
			if (registerPresenter.isValidPhone(activity.phoneEt.getText().toString())) {
				SendCodeTask task =new SendCodeTask(activity,activity.context,v);
				task.showDefaultProgressIfConnected();
			}
		}
    }
}
