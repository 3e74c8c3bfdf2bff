/*
 * Sets up a group member list screen: it finds the title and list views, wires the back button,
 * creates a GroupUserLoader, and then starts GroupDelPerLoadTask with a progress display. The task
 * receives this activity twice.
 */
package cn.alvovia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.account.GroupUserLoader;
import cn.alvovia.entity.EmployeeEntity;

import java.util.ArrayList;
import java.util.List;

public class GroupDelPerActivity extends BaseActivity {

	List<EmployeeEntity> members = new ArrayList<EmployeeEntity>();
	TextView titleView;
	ListView memberListView;
	int groupId;
	String groupName;
	GroupUserLoader presenter;

	@Override
	public void onBackPressed() {
		// Finishing first and then calling overridePendingTransition replaces the default exit
		// animation with a slide in from the left and out to the right.
		finish();
		overridePendingTransition(android.R.anim.slide_in_left,
		android.R.anim.slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addressuserlist);

		titleView = (TextView) findViewById(R.id.tvTitle);
		ImageButton backButton = findImageButton(R.id.ReturnToEntrance);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new GroupDelPerBackListener(this));
		// presenter and memberListView are assigned before the load task starts, so both are
		// already set whenever the task works with this activity.
		presenter = new GroupUserLoader(this);
		memberListView = (ListView) findViewById(R.id.listview);
		GroupDelPerLoadTask delTask = new GroupDelPerLoadTask(this, this);
		delTask.showDefaultProgressIfConnected();
	}
}
