/*
 * Shows the create-group form. It sets the title from a string resource and makes the save and
 * back buttons visible, and listeners built around this activity handle their clicks.
 */
package cn.alvovia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.account.GroupManager;

public class GroupAddActivity extends BaseActivity {

	GroupManager presenter;
	private ImageButton saveButton;
	EditText groupNameEdit;
	int addResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.groupadd);
		TextView textView = (TextView) findViewById(R.id.tvTitle);
		textView.setText(context.getResources().getString(R.string.creategroup));
		//新建提交按钮
		saveButton = findImageButton(R.id.perSaveBtn);
		// The save button is looked up here but gets its listener at the end of onCreate, after
		// groupNameEdit has been found.
		saveButton.setVisibility(View.VISIBLE);
		//返回按钮
		ImageButton backButton = findImageButton(R.id.ReturnToEntrance);
		backButton.setVisibility(View.VISIBLE);
		// The listeners get the activity itself, so fields with package visibility, such as
		// groupNameEdit, can be reached from them in this package.
		backButton.setOnClickListener(new GroupAddBackListener(this));
		//GroupName输入框
		groupNameEdit = (EditText) findViewById(R.id.GroupNameEt);
		//保存/新建按钮
		saveButton.setOnClickListener(new GroupAddSendListener(this));
	}

}
