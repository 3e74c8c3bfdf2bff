/*
 * First step of joining a team. run reads an invite code and a mobile number, validates both, and
 * only when both pass starts JoinTeamTask with them packed in a VerifyCodePm. Back always goes to
 * EntranceActivity and finishes this screen, sliding in from the left.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.account.RegisterPresenter;
import cn.alvovia.account.StringUtils;
import cn.alvovia.api.params.VerifyCodePm;
import cn.alvovia.service.UserManager;
import cn.alvovia.util.CommonUtil;

public class JoinTeamActivity extends BaseLoginActivity {
	RegisterPresenter presenter;
	VerifyCodePm verifyCodeParams;

	@Override
	public void onBackPressed() {
		// Finishing after starting EntranceActivity removes this screen from the back stack; the
		// slide animation is applied last.
		Intent j = new Intent(this, EntranceActivity.class);
		startActivity(j);
		finish();
		CommonUtil.slideInFromLeft(this);
	}

	protected UserManager dataStore;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jointeam);
		//注册presenter
		presenter = new RegisterPresenter(this, this);
		dataStore = new UserManager(this);
		TextView titleView = (TextView) findViewById(R.id.tvTitle);
		//导航栏标题
		titleView.setText(getResources().getString(R.string.jointeam));
		//返回按钮
		ImageButton backButton = (ImageButton) findViewById(R.id.ReturnToEntrance);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new JoinTeamBackListener(this));
	}

	/**
	 * run has the public (View) signature that android:onClick handlers use; ids other than the
	 * submit button do nothing.
	 */
	public void run(View v) {
		switch (v.getId()) {
		//加入团队按钮
		case R.id.EntranceFunsubmitverifyBtn:
			//解析输入框中信息
			EditText inviteCodeEditText = findEditText(R.id.EntranceFucverifynumEt);
			EditText mobileEditText = findEditText(R.id.EntranceFucverifynumPhoneEt);
			String inviteCode = RegisterPresenter.getTrimmedText(inviteCodeEditText);
			String mobile = RegisterPresenter.getTrimmedText(mobileEditText);
			VerifyCodePm params = new VerifyCodePm();
			//邀请码格式验证
			boolean isValidate = false;
			boolean isCodeValidate = false;
			// Each failure path leaves verifyCodeParams null, so no task starts. A blank code
			// shows "请输入您的邀请码", and a code failing StringUtils.hasLength(…, 6), e.g. "12345",
			// shows the invalid_code string. An invalid phone gets no message from this method.
			if (presenter.isValidPhone(mobile)) {//手机号格式正确
				if (inviteCode == null || inviteCode.trim().isEmpty()) {//验证码输入为空
					presenter.showToast("请输入您的邀请码");
				} else if (StringUtils.hasLength(inviteCode, 6)) {//验证码格式正确
					isCodeValidate = true;
				} else {//验证码格式不正确(长度不为6)
					presenter.showToast(presenter.context.getResources().getString(R.string.invalid_code));
				}
				if (isCodeValidate) {//验证码正确后
					isValidate = true;
					params.setInviteCode(inviteCode);
					params.setMobile(mobile);
				}
				if (isValidate) {//判断是否可以发送请求
					// verifyCodeParams is reassigned on every click, so a failed attempt also
					// clears a valid one from an earlier click.
					verifyCodeParams = params;
				} else {
					verifyCodeParams = null;
				}
			} else {
				verifyCodeParams = null;
			}
			if (verifyCodeParams != null) {
				new JoinTeamTask(this, this, verifyCodeParams).showDefaultProgressIfConnected();
			}
			break;
		}
	}

	private EditText findEditText(int id) {
		return (EditText) findViewById(id);
	}

}
