/*
 * Form for adding a member by hand, with name, phone, email and title fields plus save and back
 * buttons. The save listener gets this activity. onSaveSuccess and onSaveFailure each show a
 * dialog whose positive button passes control to ClearAddressFieldsListener or
 * AddressAddConfirmListener.
 */
package cn.alvovia.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.account.UserPresenter;
import cn.alvovia.entity.EmployeeEntity;

/**
 * 手动添加成员（邀请）
 */
public class InviteInfoActivity extends BaseActivity {
	EmployeeEntity employee;
	UserPresenter userPresenter;
	EditText nameEdit;
	EditText phoneEdit;
	EditText emailEdit;
	EditText titleEdit;

	// 邀请成功，询问是否继续添加
	void onSaveSuccess() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("邀请成功，是否继续添加？");
		builder.setPositiveButton("是", new ClearAddressFieldsListener(this));
		// A null listener still closes the dialog on "否"; nothing else happens.
		builder.setNegativeButton("否", null);
		builder.create().show();
	}

	// 邀请失败，询问是否重试
	void onSaveFailure() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("邀请失败，是否重试？");
		builder.setPositiveButton("重试", new AddressAddConfirmListener(this));
		// "取消" only dismisses the dialog, leaving the fields as they were typed.
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inviteinfo);
		((TextView) findViewById(R.id.tvTitle)).setText("手动添加");
		ImageButton backButton = findImageButton(R.id.ReturnToEntrance);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new AddressAddBackClickListener(this));
		ImageButton saveButton = findImageButton(R.id.perSaveBtn);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(new AddressAddClickListener(this));
		// The edit fields are looked up after the listeners are attached, but clicks arrive only
		// after onCreate returns, so the fields are set by then.
		nameEdit = findEditText(R.id.nameEt);
		phoneEdit = findEditText(R.id.phoneEt);
		emailEdit = findEditText(R.id.emailEt);
		titleEdit = findEditText(R.id.titleEt);
	}

}
