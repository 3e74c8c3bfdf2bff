/*
 * Adapts one group screen for creating or editing a group, picking the title and name-field text
 * from the launch intent's "function" extra; launchIntent and the view lookups come from
 * BaseActivity.
 */
package cn.alvovia.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import cn.alvovia.R;

public class GroupActivity extends BaseActivity {

	TextView titleView;
	EditText teamNameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView = findTextView(R.id.tvTeamAdd);
		teamNameEdit = findEditText(R.id.TeamNameEt);
		// Only "groupAdd" and "groupEdit" change the views; any other value leaves them as they
		// are.
		if (launchIntent.getStringExtra("function").equals("groupAdd")) {
			titleView.setText("创建群组");
			teamNameEdit.setHint("群组名称");
		} else if (launchIntent.getStringExtra("function").equals("groupEdit")) {
			titleView.setText("编辑群组");
			EditText team = findEditText(R.id.TeamNameEt);
			team.setText("测试群组");
		}
	}
}
