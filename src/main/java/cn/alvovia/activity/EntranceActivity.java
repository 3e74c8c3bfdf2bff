package cn.alvovia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.util.CommonUtil;

public class EntranceActivity extends BaseLoginActivity {
	Intent intent;

	@Override
	public void onBackPressed() {
		// exitRequested is set before finishing so other screens can read it.
		AppConfig.exitRequested = true;
		finish();
		this.overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entrance);
		if (!CommonUtil.isNetworkAvailable(this)) {
			CommonUtil.showToast(this, "当前网络不可用");
		}
	}

	public void run(View v) {
		intent = new Intent();
		// Any other view id falls back to this class and relaunches the entrance.
		Class activityClass = EntranceActivity.class;
		switch (v.getId()) {
		case R.id.MainLoginBtn:
			activityClass = LoginActivity.class;
			break;
		case R.id.MainRegisterBtn:
			activityClass = RegisterVerifyActivity.class;
			break;
		case R.id.MainJoinTeamBtn:
			activityClass = JoinTeamActivity.class;
			break;
		}
		// Navigation happens only when isNetworkAvailable passes. The entrance then finishes, so back
		// does not return to it.
		if (CommonUtil.isNetworkAvailable(this)) {
			intent.setClass(EntranceActivity.this, activityClass);
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}
	}
}
