/*
 * Drives the password web page. When a page finishes, it sets the title for the mode given by the
 * opt extra and calls a JavaScript function in the page whose alerts ForgetPwdChromeClient reads.
 * SSL errors stop the load, and every link opens inside the same WebView.
 */
package cn.alvovia.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.alvovia.R;

final class ForgetPwdWebViewClient extends WebViewClient {
	final ForgetPwdActivity activity;
	ForgetPwdWebViewClient(ForgetPwdActivity forgetPwdActivity){
		activity=forgetPwdActivity;
	}
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (activity.intent.getStringExtra("opt").equals("forgetPwd")) {
			activity.titleView.setText(this.activity.getResources()
					.getString(R.string.forgetpwd));
		} else {
			activity.titleView.setText("修改密码");
		}
		
		if(activity.intent.getStringExtra("opt").equals("forgetPwd")){
			// forgetPwd mode asks the page for the phone and the new password together; any other
			// opt value asks only for the new password.
			view.loadUrl("javascript:getMobileAndPwdAlert()");
		}else{
			view.loadUrl("javascript:getNewPasswordAlert()");
		}
	}

	@Override
	public final void onReceivedSslError(WebView view,
			SslErrorHandler handler, SslError error) {
		handler.cancel();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
