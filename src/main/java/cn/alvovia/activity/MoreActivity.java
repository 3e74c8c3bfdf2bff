/*
 * Screen listing the extra functions. onCreate inflates its layout, looks up seven buttons and
 * gives each its own listener class, built with this activity. What each button opens is decided
 * by that listener, not here.
 */
package cn.alvovia.activity;

import android.os.Bundle;
import android.widget.Button;

import cn.alvovia.R;

/**
 * 更多功能 MoreFunction.
 */
public class MoreActivity extends BaseActivity {
	private Button userInfoButton;
	private Button teamListButton;
	private Button teamEditButton;
	private Button serviceButton;
	private Button aboutButton;
	private Button objectionButton;
	private Button logoutButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.morefunction);
		// The lookups must come after setContentView; before it findViewById returns null and the
		// setOnClickListener calls below throw NullPointerException.
		this.userInfoButton = (Button) findViewById(R.id.MoreUserInfoBtn);
		this.teamListButton = (Button) findViewById(R.id.MoreTeamListBtn);
		this.teamEditButton = (Button) findViewById(R.id.MoreTeamEditBtn);
		this.serviceButton = (Button) findViewById(R.id.MoreServiceBtn);
		this.aboutButton = (Button) findViewById(R.id.MoreAboutBtn);
		this.objectionButton = (Button) findViewById(R.id.MoreObjectionBtn);
		this.logoutButton = (Button) findViewById(R.id.MoreLogoutBtn);

		// Each of the seven buttons gets a separate listener class whose only argument is this
		// activity.
		this.userInfoButton.setOnClickListener(new OpenPersonInfoListener(
				this));
		this.teamListButton.setOnClickListener(new OpenTeamListListener(this));
		this.teamEditButton.setOnClickListener(new OpenTeamInfoListener(this));
		this.serviceButton.setOnClickListener(new OpenServiceInfoListener(this));
		this.aboutButton.setOnClickListener(new OpenAboutListener(this));
		this.objectionButton.setOnClickListener(new OpenObjectionListener(this));
		this.logoutButton.setOnClickListener(new OpenEntranceListener(this));
	}
}
