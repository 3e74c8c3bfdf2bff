/*
 * Edits or deletes one team member. onCreate reads teamUserId from the intent, wires the back and
 * save buttons, finds every field, and then starts LoadAddressTask with this activity. openProfile
 * only builds the confirmation dialog and leaves the deletion to DeleteAddressConfirmListener.
 * That listener, like the other listeners and the task, is given this activity and works through
 * its package-visible fields.
 */
package cn.alvovia.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.account.TeamManagePresenter;
import cn.alvovia.entity.EmployeeEntity;
import cn.alvovia.widget.WebImageView;

/**
 * 编辑或删除团队成员（管理员）
 */
public class AddressEditActivity extends BaseActivity {
	EditText nameEdit;
	EditText titleEdit;
	EditText emailEdit;
	EditText phoneEdit;
	TextView phoneView;
	TextView nameView;
	WebImageView photoView;
	Button deleteButton;
	EmployeeEntity employee;
	int teamUserId;
	TeamManagePresenter teamPresenter;
	int userId;
	int deleteResult;

	// 删除确认框
	void openProfile(String name) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("您确认删除 " + name + " 吗？");
		builder.setPositiveButton("确认", new DeleteAddressConfirmListener(this));
		builder.setNegativeButton("取消", new DeleteAddressCancelListener(this));
		builder.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addressedit);
		((TextView) findViewById(R.id.tvTitle)).setText("编辑成员");
		// teamUserId is 0 when the extra is missing.
		teamUserId = getIntent().getIntExtra("teamUserId", 0);
		ImageButton backButton = findImageButton(R.id.ReturnToEntrance);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new AddressEditBackListener(this));
		ImageButton saveButton = findImageButton(R.id.perSaveBtn);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(new AddressEditSaveListener(this));
		nameEdit = findEditText(R.id.nameEt);
		titleEdit = findEditText(R.id.titleEt);
		emailEdit = findEditText(R.id.emailEt);
		phoneEdit = findEditText(R.id.phoneEt);
		phoneView = findTextView(R.id.phonenum);
		nameView = findTextView(R.id.nameView);
		photoView = (WebImageView) findViewById(R.id.perhead);
		deleteButton = findButton(R.id.deleteBtn);
		// Started after all fields are assigned, so the task can fill them.
		new LoadAddressTask(this, context).showDefaultProgressIfConnected();
	}
}
