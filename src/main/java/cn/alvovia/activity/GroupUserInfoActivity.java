/*
 * Shows one team member's profile, loaded through TeamManagePresenter from the "teamUserId" extra.
 * onCreate binds the views and click listeners, then uses AppConfig.roleId and
 * AppConfig.teamUserId to decide what appears: the privacy checkbox only on the viewer's own
 * profile, a masked phone on other members' private profiles, and the edit button only for role 1.
 * A "source" extra of "group" also hides edit, call and delete. onActivityResult either refreshes
 * the shown fields or closes the screen.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.account.TeamManagePresenter;
import cn.alvovia.account.UserPresenter;
import cn.alvovia.entity.EmployeeEntity;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.service.UserManager;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.widget.WebImageView;

public class GroupUserInfoActivity extends BaseActivity {
	private ImageButton messageButton;
	private ImageButton callButton;
	private ImageButton editButton;
	private ImageView deleteView;
	private TextView nameView;
	private TextView jobTitleView;
	TextView phoneView;
	private TextView emailView;
	private TextView secretView;
	private WebImageView avatarView;
	TextView titleView;
	int teamUserId;
	EmployeeEntity employee;
	UserPresenter presenter;
	UserEntity user;
	private TeamManagePresenter userInfoPresenter;
	Button sendCodeButton;
	UserManager dataStore;
	EmployeeEntity currentEmployee;
	CheckBox readCheckBox;
	int groupId;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 88 means the edit screen sent back new fields, which go straight into the views.
		// RESULT_OK closes this screen as well.
		if (88 == resultCode) {
			nameView.setText(data.getStringExtra("name"));
			jobTitleView.setText(data.getStringExtra("title"));
			emailView.setText(data.getStringExtra("email"));
			phoneView.setText(data.getStringExtra("phone"));
		} else if (RESULT_OK == resultCode) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupperdata);

		titleView = (TextView) findViewById(R.id.tvTitle);
		Intent intent = getIntent();
		groupId = intent.getIntExtra("groupId", 0);
		// Both ids default to 0 when their extras are missing.
		teamUserId = intent.getIntExtra("teamUserId", 0);
		ImageButton backButton = findImageButton(R.id.ReturnToEntrance);
		backButton.setVisibility(View.VISIBLE);
		editButton = findImageButton(R.id.pereditorBtn);
		avatarView = (WebImageView) findViewById(R.id.perhead);
		nameView = (TextView) findViewById(R.id.name);
		jobTitleView = (TextView) findViewById(R.id.title);
		emailView = (TextView) findViewById(R.id.email);
		phoneView = (TextView) findViewById(R.id.phonenum);
		sendCodeButton = (Button) findViewById(R.id.sendcode);
		secretView = findTextView(R.id.secretTv);
		readCheckBox = (CheckBox) findViewById(R.id.isread);
		messageButton = (ImageButton) findViewById(R.id.persendmeg);
		messageButton.setOnClickListener(new GroupUserMessageListener(this));
		callButton = (ImageButton) findViewById(R.id.percall);
		callButton.setOnClickListener(new GroupUserCallListener(this));
		deleteView = (ImageView) findViewById(R.id.perdel);
		deleteView.setOnClickListener(new GroupUserDeleteListener(this));
		backButton.setOnClickListener(new GroupUserBackListener(this));
		sendCodeButton.setOnClickListener(new GroupUserTaskListener(this));
		findImageButton(R.id.pergroup).setOnClickListener(new AddressInfoGroupListener(this));
		userInfoPresenter = new TeamManagePresenter(context);
		employee = new EmployeeEntity();
		employee = userInfoPresenter.getEmployee(teamUserId);
		if (AppConfig.roleId == 1)
			editButton.setVisibility(View.VISIBLE);
		// The privacy controls appear only when the shown member is the logged-in team user; the
		// checkbox mirrors isSecrecy, where 1 means checked and any other value unchecked.
		if (employee.getTeamUserId() == AppConfig.teamUserId) {
			readCheckBox.setVisibility(View.VISIBLE);
			secretView.setVisibility(View.VISIBLE);
			if (employee.getIsSecrecy() == 1) {
				readCheckBox.setChecked(true);
			} else {
				readCheckBox.setChecked(false);
			}
		} else {
			readCheckBox.setVisibility(View.GONE);
			secretView.setVisibility(View.GONE);
		}
		// The phone is masked only when all three hold: the member is marked secret (1), the
		// viewer's roleId is not 1, and the member is not the viewer. So a role-1 viewer always
		// sees the number, while a role-2 viewer opening another member with isSecrecy 1 sees
		// "保密".
		if (employee.getIsSecrecy() == 1
				&& AppConfig.roleId != 1
				&& employee.getTeamUserId() != AppConfig.teamUserId) {
			phoneView.setText("保密");

		} else {
			phoneView.setText(employee.getPhone().toString());
		}
		nameView.setText(employee.getName().toString());
		jobTitleView.setText(employee.getTitle().toString());
		emailView.setText(employee.getEmail().toString());
		titleView.setText(employee.getName().toString());
		// The avatar loads only for a non-blank photo path. The cache file name is the text after
		// the last "/", e.g. "img/u/7.jpg" gives "7.jpg"; a path with no "/" is used whole, since
		// lastIndexOf returns -1. The folder is keyed by the viewer's teamUserId.
		if (employee.getPhoto() != null && !employee.getPhoto().trim().isEmpty()) {
			avatarView.loadImageOrClear(CommonUtil.getFullUrl(employee.getPhoto()),
					"/alvovia/" + AppConfig.teamUserId + "/avatar/",
					employee.getPhoto().substring(
					employee.getPhoto().lastIndexOf("/") + 1));
		}

		if (employee.isHasCode()) {
			sendCodeButton.setVisibility(View.VISIBLE);
		}
		// groupId 0, the default when the extra is absent, leaves the delete view disabled.
		if (groupId == 0)
			deleteView.setEnabled(false);
		// This check sets the final edit-button state for each role, GONE for any role other than
		// 1; only the "source" check below can still hide it.
		if (AppConfig.roleId == 1)
			editButton.setVisibility(View.VISIBLE);
		else
			editButton.setVisibility(View.GONE);
		editButton.setOnClickListener(new GroupUserAddressListener(this));
		// Checking for null first lets a missing "source" extra skip this block.
		if ((getIntent().getStringExtra("source") != null)
				&& (getIntent().getStringExtra("source").equals("group"))) {
			editButton.setVisibility(View.GONE);
			callButton.setVisibility(View.GONE);
			deleteView.setVisibility(View.GONE);
		}
		// The listener is attached after setChecked above, so setting the initial state does not
		// fire it.
		readCheckBox.setOnCheckedChangeListener(new GroupUserSecrecyListener(this));
	}
}
