/*
 * Shows the group-info form. It creates a GroupManager, sets the title from a string resource,
 * reveals the save and back buttons with their listeners, and finally starts GroupEditLoadTask
 * with a progress display.
 */
package cn.alvovia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.account.GroupManager;

public class GroupEditActivity extends BaseActivity {

	GroupManager presenter;
	EditText groupNameEdit;
	int groupId;
	private ImageButton saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupedit);
		// presenter uses the context field from BaseActivity, which is set by the time
		// super.onCreate has returned.
		presenter = new GroupManager(context);
		TextView textView = (TextView) findViewById(R.id.tvTitle);
		textView.setText(context.getResources()
				.getString(R.string.groupinfo));

		groupNameEdit = (EditText) findViewById(R.id.groupNameEt);
		//编辑按钮
		saveButton = findImageButton(R.id.perSaveBtn);
		saveButton.setVisibility(View.VISIBLE);
		//返回按钮
		ImageButton backButton = findImageButton(R.id.ReturnToEntrance);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new GroupEditBackListener(this));
		saveButton.setOnClickListener(new GroupEditSaveListener(this));
		// The load task starts last, after groupNameEdit, presenter and both listeners exist, so
		// everything the activity holds is in place when the task gets it.
		GroupEditLoadTask task = new GroupEditLoadTask(this, this);
		task.showDefaultProgressIfConnected();
	}

}
