/*
 * Shows a password recovery or change page in an in-app WebView with JavaScript enabled. The opt
 * extra picks the page: forgetPwd loads the recovery address, and any other value loads the change
 * address with the mobile number appended. Page and title events go to two client classes built
 * with this activity. saveCredentials stores phone and pwd in the userInfo preferences, and
 * getScreenSize reports the display size in pixels.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.account.RegisterPresenter;
import cn.alvovia.account.TeamPresenter;
import cn.alvovia.entity.TeamEntity;

import java.util.ArrayList;
import java.util.List;

public class ForgetPwdActivity extends BaseLoginActivity {
	SharedPreferences prefs;
	WebView browser;
	Intent intent;
	TextView titleView;
	boolean loggedIn;
	RegisterPresenter presenter = new RegisterPresenter(this);
	TeamPresenter teamPresenter = new TeamPresenter(this);
	String phone, pwd;
	List<TeamEntity> teams = new ArrayList<TeamEntity>();
	 String forgetPwdUrl =
	 "https://portal.example/user/findPwd.action?from=app&ctype=2";
	 String modifyPwdUrl =
	 "https://portal.example/user/toModifyPasswordApp.action?ctype=2&s=";
	private Handler handler = new Handler();

	/**
	 * Returns the width in pixels when width is true, else the height.
	 */
	public final int getScreenSize(boolean width) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (width)
			return dm.widthPixels;
		return dm.heightPixels;
	}

	/**
	 * Stores the current phone and pwd fields under keys of the same names; commit saves before
	 * returning.
	 */
	public final void saveCredentials() {
		prefs = ForgetPwdActivity.this.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("phone", phone);
		editor.putString("pwd", pwd);
		editor.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpwd);
		intent = this.getIntent();
		titleView = (TextView) this.findViewById(R.id.tvTitle);
		titleView.setText("加载中...");
		ImageButton returnBtn = (ImageButton) this
				.findViewById(R.id.ReturnToEntrance);
		returnBtn.setVisibility(View.VISIBLE);
		returnBtn.setOnClickListener(new ForgetPwdCancelListener(this));
		browser = (WebView) findViewById(R.id.browser);
		browser.getSettings().setJavaScriptEnabled(true);
		// The opt extra must be present: a missing one makes getStringExtra return null, and
		// calling equals on it throws.
		if (intent.getStringExtra("opt").equals("forgetPwd")) {
			browser.loadUrl(forgetPwdUrl);
		} else {
			// The mobile number is appended to the field itself, after the trailing s= of the base
			// address.
			modifyPwdUrl += AppConfig.mobile;
			browser.loadUrl(modifyPwdUrl);
		}

		browser.setWebViewClient(new ForgetPwdWebViewClient(this));
		browser.setWebChromeClient(new ForgetPwdChromeClient(this));
	}
}
