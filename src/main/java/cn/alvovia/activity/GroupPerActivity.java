/*
 * Lists the members of one group, identified by the "groupId" extra. onCreate wires the buttons
 * and measures the screen. Each onResume then reloads the group from GroupService and its users
 * from GroupUserLoader, rebuilds the list with a blank first entry, and binds a fresh adapter and
 * item-click listener, so changes made on other screens show when the user comes back. Back opens
 * MainListInfoActivity instead of finishing.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.account.GroupUserLoader;
import cn.alvovia.adapter.EmployeeListAdapter;
import cn.alvovia.entity.EmployeeEntity;
import cn.alvovia.entity.GroupEntity;
import cn.alvovia.service.GroupService;

import java.util.ArrayList;
import java.util.List;

public class GroupPerActivity extends BaseActivity {
	private ListView memberListView;
	ImageButton editButton;
	String groupName;
	private List employees = new ArrayList();
	private List selectedEmployees = new ArrayList();
	GroupUserLoader presenter;
	List<EmployeeEntity> listItems = new ArrayList<EmployeeEntity>();
	/**
	 * Screen height and width in pixels, handed to the adapter; both stay 0 until onCreate
	 * measures them.
	 */
	int screenHeight2 = 0;
	int screenWidth2 = 0;
	int groupId;

	@Override
	public void onBackPressed() {
		// finish is not called, so this activity stays on the back stack under the started
		// MainListInfoActivity, which receives 400 as MODULE_KEY.
		Intent intent = new Intent(GroupPerActivity.this,
		MainListInfoActivity.class);
		intent.putExtra("MODULE_KEY", 400);
		startActivity(intent);
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addressuserlist);
		// A missing extra gives groupId 0.
		groupId = getIntent().getIntExtra("groupId", 0);

		WindowManager wm2 = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenWidth2 = wm2.getDefaultDisplay().getWidth();
		screenHeight2 = wm2.getDefaultDisplay().getHeight();
		//返回按钮
		ImageButton backButton = findImageButton(R.id.ReturnToEntrance);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new GroupPerBackListener(this));
		//编辑按钮
		editButton = findImageButton(R.id.pereditorBtn);
		editButton.setOnClickListener(new GroupPerDelListener(this));
		memberListView = (ListView) findViewById(R.id.listview);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GroupService groupService = new GroupService(context);
		GroupEntity group = groupService.getGroup(AppConfig.loginId, groupId);
		// The title shows the name and the member count, e.g. name "Sales" with count 5 gives
		// "Sales(5人)".
		groupName = group.getName();
		((TextView) findViewById(R.id.tvTitle)).setText(groupName + "("+ group.getCount()+"人" + ")");
		// Clearing first keeps repeated resumes from stacking copies of the same members.
		listItems.clear();
		presenter = new GroupUserLoader(this);
		// An empty EmployeeEntity always goes first, whether or not there are members, so 3 loaded
		// users give the adapter 4 items. The edit button is hidden only when no users load.
		EmployeeEntity addItem = new EmployeeEntity();
		employees = presenter.loadGroupUsers(groupId);
		if (employees.size() == 0) {
			editButton.setVisibility(View.GONE);
			listItems.add(addItem);
		} else if (employees.size() > 0) {
			editButton.setVisibility(View.VISIBLE);
			listItems.add(addItem);
			listItems.addAll(employees);
		}

		EmployeeListAdapter adapter = new EmployeeListAdapter(context, listItems, "groupSingle",
				telephonyManager, screenHeight2, screenWidth2);
		memberListView.setAdapter(adapter);
		memberListView.setOnItemClickListener(new GroupPerItemClickListener(this));
	}
}
