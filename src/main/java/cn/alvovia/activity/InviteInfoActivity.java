package cn.alvovia.activity;

import android.os.Bundle;

import cn.alvovia.R;

public class InviteInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shows the inviteinfo layout only; no views are bound.
		setContentView(R.layout.inviteinfo);
	}

}
