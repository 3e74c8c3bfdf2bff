/*
 * Takes JavaScript alerts from the password page as data instead of showing them. It stores the
 * phone and password on the activity according to the mode, and starts a ForgetPwdLoginTask when
 * the password is not blank.
 */
package cn.alvovia.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.alvovia.config.AppConfig;

final class ForgetPwdChromeClient extends WebChromeClient{
	final ForgetPwdActivity activity;

	ForgetPwdChromeClient(ForgetPwdActivity forgetPwdActivity) {
		activity=forgetPwdActivity;
	}
	@Override
	public final boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {

		try {
			if (activity.intent.getStringExtra("opt").equals("forgetPwd")) {
				// In forgetPwd mode the alert text is phone||password, so a||b gives phone a and
				// password b; text without || throws, is caught and starts no task.
				String[] strs = message.split("\\|\\|");
				activity.phone = strs[0];
				activity.pwd = strs[1];
			} else if (activity.intent.getStringExtra("opt").equals(
			 "modifyPwd")){
				activity.phone=AppConfig.mobile;
				activity.pwd=message;
			}
			if (activity.pwd != null && !activity.pwd.trim().isEmpty()) {
				ForgetPwdLoginTask forgetPwdLoginTask = new ForgetPwdLoginTask(
						activity,activity, message);
				forgetPwdLoginTask.showDefaultProgressIfConnected();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The alert is cancelled and true returned after the try block, so no dialog appears even
		// when parsing fails.
		result.cancel();
		return true;
	}
	
}
