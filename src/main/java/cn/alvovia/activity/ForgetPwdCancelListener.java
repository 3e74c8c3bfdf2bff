/*
 * Click handler tied to one ForgetPwdActivity; clicking closes that screen and applies the
 * transition from CommonUtil.
 */
package cn.alvovia.activity;

import android.view.View;

import cn.alvovia.util.CommonUtil;

final class ForgetPwdCancelListener implements View.OnClickListener{
	final ForgetPwdActivity activity;
	ForgetPwdCancelListener(ForgetPwdActivity forgetPwdActivity){
		activity=forgetPwdActivity;
	}
	@Override
	public final void onClick(View view) {
		// Finishes the screen, then passes it to CommonUtil.slideInFromLeft.
		activity.finish();
		CommonUtil.slideInFromLeft(activity);
	}
}
