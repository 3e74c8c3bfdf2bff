/*
 * Second step of joining a team. It shows the shared registration form prefilled from the
 * "userEntity" and "verifyCode" intent extras, with the company row hidden and the phone locked.
 * On submit, run gathers the password pair, profile fields, verify code, a "width*height" screen
 * string and the agreement checkbox, and passes them all to RegisterPresenter.continueRegistration
 * for checking and sending. Back always returns to EntranceActivity.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.account.RegisterPresenter;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.util.CommonUtil;

public class JoinTeamInfoActivity extends BaseLoginActivity{

	RegisterPresenter presenter;
	UserEntity user;
	String verifyCode;
	Intent intent;
	LinearLayout companyLayout;
	Button protocolButton;

	public void onBackPressed() {
		// Starting EntranceActivity and then finishing drops this screen from the back stack, so
		// the entered data is lost on back.
		Intent j = new Intent(this, EntranceActivity.class);
		startActivity(j);
		finish();
		CommonUtil.slideInFromLeft(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registerinfo);

		intent = getIntent();

		companyLayout = (LinearLayout) findViewById(R.id.companyLayout);
		// The company row is hidden here and the company field again below, so the shared layout
		// shows no company input.
		companyLayout.setVisibility(View.GONE);

		user = (UserEntity) intent.getSerializableExtra("userEntity");
		verifyCode = intent.getStringExtra("verifyCode");
		protocolButton = (Button) findViewById(R.id.EntranceFunProtolBtn);
		//注册presenter
		presenter = new RegisterPresenter(this, this);
		RegisterPresenter p = presenter;
		//本页面控件解析
		EditText phoneEditText = findEditText(R.id.phoneNumEt);
		EditText userNameEditText = findEditText(R.id.name);
		EditText emailEditText = findEditText(R.id.email);
		EditText companyEditText = findEditText(R.id.company);
		EditText titleEditText = findEditText(R.id.title);
		TextView registerTextView = findRegisterTextView();
		//从登页面传来的数据
		UserEntity user = this.user;
		//手机号框不能编辑
		phoneEditText.setEnabled(false);
		phoneEditText.setFocusable(false);
		//公司框隐藏
		companyEditText.setVisibility(View.GONE);
		//传来的数据加载到输入框中
		phoneEditText.setText(user.getPhone());
		userNameEditText.setText(user.getName());
		emailEditText.setText(user.getEmail());
		titleEditText.setText(user.getTitle());
		//注册按钮
		registerTextView.setText("加入团队");
		//返回按钮
		ImageButton backButton = (ImageButton) findViewById(R.id.ReturnToRegister);
		backButton.setOnClickListener(new JoinTeamInfoBackListener(this));
		//服务条款
		protocolButton.setOnClickListener(new JoinTeamInfoServiceListener(this));
	}

	//加入团队/创建团队按钮
	public void run(View v) {
		switch (v.getId()) {
		case R.id.EntranceFunSubmitBtn:
			//解析页面上所有控件
			RegisterPresenter p = presenter;
			EditText phoneEditText = findEditText(R.id.phoneNumEt);
			EditText pwdEditText = findEditText(R.id.pwd);
			EditText confirmPwdEditText = findEditText(R.id.confirPwd);
			EditText userNameEditText = findEditText(R.id.name);
			EditText emailEditText = findEditText(R.id.email);
			EditText titleEditText = findEditText(R.id.title);
			TextView registerTextView = findRegisterTextView();
			// The screen string is width, then "*", then height in pixels, e.g. 1080 by 1920 gives
			// "1080*1920".
			p.continueRegistration(phoneEditText, pwdEditText,confirmPwdEditText, userNameEditText,
			emailEditText, titleEditText, verifyCode, Integer.toString(getScreenDimension(true))+"*"+Integer.toString(getScreenDimension(false)),(CheckBox) findViewById(R.id.isread));
			break;
		}
	}

	/**
	 * true returns widthPixels, false heightPixels, both read from the default display's current
	 * metrics.
	 */
	private int getScreenDimension(boolean s) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (s) {
			return dm.widthPixels;
		} else {
			return dm.heightPixels;
		}
	}

	private EditText findEditText(int id) {
		return (EditText) findViewById(id);
	}

	private TextView findRegisterTextView() {
		return (TextView) findViewById(R.id.tvregister);
	}

}
