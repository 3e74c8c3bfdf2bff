/*
 * Phone-and-password login screen. The password field's editor-action listener and the run click
 * method both lead to LoginTask, and run hides the soft keyboard first. forgetPwd opens
 * ForgetPwdActivity with opt "forgetPwd" only when the network is available. Back returns to
 * EntranceActivity and finishes this screen.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.account.RegisterPresenter;
import cn.alvovia.account.TeamPresenter;
import cn.alvovia.entity.TeamEntity;
import cn.alvovia.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseLoginActivity {
	Intent intent;
	boolean loggedIn;
	EditText phoneEdit;
	EditText pwdEdit;
	/**
	 * Both presenters are built during field initialization, before onCreate, with the activity as
	 * their argument.
	 */
	RegisterPresenter presenter = new RegisterPresenter(this);
	TeamPresenter loginPresenter = new TeamPresenter(this);
	List<TeamEntity> items = new ArrayList<TeamEntity>();

	public void forgetPwd(View paramView)
	{
		if(CommonUtil.isNetworkAvailable(this))
		{
			// intent is created in onCreate and reused here; when the network is unavailable the
			// method does nothing and shows no message.
			intent.setClass(this, ForgetPwdActivity.class);
			intent.putExtra("opt", "forgetPwd");
			startActivity(intent);
		}
	}

	public static void reset() {
	}

	@Override
	public void onBackPressed() {
		Intent j = new Intent(this, EntranceActivity.class);
		startActivity(j);
		finish();
		CommonUtil.slideInFromLeft(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		TextView textView = (TextView) findViewById(R.id.tvTitle);
		textView.setText(this.getResources().getString(R.string.login));
		ImageButton backButton = (ImageButton) findViewById(R.id.ReturnToEntrance);
		backButton.setVisibility(View.VISIBLE);
		intent = new Intent();
		//登入界面手机号码输入框
		phoneEdit = (EditText) findViewById(R.id.EntranceFunphonenumEt);
		//登入界面密码输入框
		pwdEdit = (EditText) findViewById(R.id.EntranceFunpwdEt);
		//点击登入界面密码输入框的setOnDoneListener
		pwdEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
		backButton.setOnClickListener(new LoginBackListener(this));
	}

	//登入按钮
	public void run(View v) {
		//隐藏键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The password field's window token identifies the window to hide the keyboard from; flag
		// 0 hides it without extra conditions.
		imm.hideSoftInputFromWindow(pwdEdit.getWindowToken(), 0);
		// LoginTask gets this activity twice and starts only through
		// showDefaultProgressIfConnected.
		LoginTask loginTask = new LoginTask(this, this);
		loginTask.showDefaultProgressIfConnected();
	}
}
