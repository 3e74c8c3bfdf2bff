/*
 * Shows every team member with an A–Z index. onCreate loads the members on the calling thread for
 * AppConfig.loginId and teamId, puts the count in the title and binds EmployeeListAdapter in
 * "groupAll" mode. indexUsers fills sectionIndex and sectionTitles with the same run rule as
 * AddressActivity.buildSectionIndex. The letter listener, hideRunnable and item listener are each
 * given this activity.
 */
package cn.alvovia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.adapter.EmployeeListAdapter;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.EmployeeEntity;
import cn.alvovia.service.EmployeeService;
import cn.alvovia.widget.MyLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全体人员：团队全部成员，带A-Z索引
 */
public class AllGroupPerActivity extends BaseActivity {
	List employees = new ArrayList();
	ListView listView;
	TextView overlayText;
	boolean needsIndex = true;
	// 字母 → 该字母第一个成员的位置
	Map sectionIndex = new HashMap();
	String[] sectionTitles = new String[0];
	Handler handler = new Handler();
	LetterHideRunnable hideRunnable = new LetterHideRunnable(this);

	// 按成员拼音首字母建立索引
	void indexUsers() {
		// Example: pinyins li, liu and wang give {L:0, W:2} and titles [L, null, W]. A list not
		// grouped by letter keeps the last run's position for a repeated letter.
		sectionIndex.clear();
		sectionTitles = new String[employees.size()];
		for (int i = 0; i < employees.size(); i++) {
			String currentChar = AddressActivity.getSectionLetter(((EmployeeEntity) employees.get(i)).getPinyin());
			String preChar = (i - 1 >= 0) ? AddressActivity.getSectionLetter(((EmployeeEntity) employees.get(i - 1)).getPinyin()) : " ";
			if (!preChar.equals(currentChar)) {
				sectionIndex.put(currentChar, i);
				sectionTitles[i] = currentChar;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addressuserlist);
		ImageButton backButton = findImageButton(R.id.ReturnToEntrance);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new AllGroupBackListener(this));
		listView = (ListView) findViewById(R.id.listview);
		listView.setDivider(null);
		MyLetterListView letterListView = (MyLetterListView) findViewById(R.id.myView);
		letterListView.setVisibility(View.VISIBLE);
		letterListView.setOnTouchingLetterChangedListener(new LetterSelectListener(this));
		overlayText = findTextView(R.id.alpha);
		// Replaces the initial empty list. Being in onCreate, this runs on the main thread, and
		// the title count is read from this result.
		employees = new EmployeeService(context).listEmployees(AppConfig.loginId, AppConfig.teamId);
		((TextView) findViewById(R.id.tvTitle)).setText("全体人员(" + employees.size() + "人)");
		listView.setAdapter(new EmployeeListAdapter(context, employees, 0, "groupAll"));
		listView.setOnItemClickListener(new GroupUserItemClickListener(this));
	}
}
