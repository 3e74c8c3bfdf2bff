/*
 * Lists team members for a group. onCreate reads groupId and groupName from the intent and wires
 * the back button, the search watcher and the letter bar, then hands loading to AddressLoadTask.
 * buildSectionIndex turns the current employees order into letterPositions and sections. The
 * watcher, letter listener, load task and hideOverlayTask are each given this activity.
 */
package cn.alvovia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.account.TeamManagePresenter;
import cn.alvovia.entity.EmployeeEntity;
import cn.alvovia.widget.MyLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 添加群组成员：列出不在该群组中的团队成员，点击"+"加入群组
 */
public class AddressActivity extends BaseActivity {
	int groupId;
	ListView listView;
	List<EmployeeEntity> employees = new ArrayList<EmployeeEntity>();
	List results = new ArrayList();
	// 字母索引：字母 → 该字母第一个成员的位置
	Map<String, Integer> letterPositions = new HashMap<String, Integer>();
	String[] sections = new String[0];
	TextView letterOverlay;
	Handler handler = new Handler();
	HideViewRunnable hideOverlayTask = new HideViewRunnable(this, (byte) 0);
	boolean indexPending = true;
	TeamManagePresenter presenter;

	// 拼音首字母（大写），非字母返回 #
	static String getSectionLetter(String pinyin) {
		if (pinyin == null || pinyin.trim().length() == 0) {
			return "#";
		}
		String first = pinyin.trim().substring(0, 1);
		// Only the first trimmed character is tested, so " zhang" gives Z and "3a" gives #.
		if (Pattern.compile("^[A-Za-z]+$").matcher(first).matches()) {
			return first.toUpperCase();
		}
		return "#";
	}

	// 按当前成员列表重建字母索引
	static void buildSectionIndex(AddressActivity activity) {
		// Example: pinyins a, an, b and null give letterPositions {A:0, B:2, #:3} and sections [A,
		// null, B, #].
		activity.letterPositions.clear();
		activity.sections = new String[activity.employees.size()];
		for (int i = 0; i < activity.employees.size(); i++) {
			String currentChar = getSectionLetter(activity.employees.get(i).getPinyin());
			// Row 0 is compared with a space, which getSectionLetter never returns, so a non-empty
			// list always starts a section at 0.
			String preChar = (i - 1 >= 0) ? getSectionLetter(activity.employees.get(i - 1).getPinyin()) : " ";
			// A letter is recorded only where it differs from the row before, so a letter that
			// appears in two separate runs keeps only the later position in the map.
			if (!preChar.equals(currentChar)) {
				activity.letterPositions.put(currentChar, i);
				activity.sections[i] = currentChar;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addressuserlist);
		// groupId is 0 when the caller passes no extra.
		groupId = getIntent().getIntExtra("groupId", 0);
		((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("groupName"));
		ImageButton backButton = findImageButton(R.id.ReturnToEntrance);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new AddressBackClickListener(this));
		listView = (ListView) findViewById(R.id.listview);
		listView.setDivider(null);
		EditText searchEdit = findEditText(R.id.search);
		// The box is shown only when the caller passes search=true, but the watcher is attached
		// either way.
		if (getIntent().getBooleanExtra("search", false)) {
			searchEdit.setVisibility(View.VISIBLE);
		}
		searchEdit.addTextChangedListener(new AddressSearchWatcher(this));
		MyLetterListView letterListView = (MyLetterListView) findViewById(R.id.myView);
		letterListView.setVisibility(View.VISIBLE);
		letterListView.setOnTouchingLetterChangedListener(new AddressLetterListener(this, (byte) 0));
		letterOverlay = findTextView(R.id.alpha);
		// Loading starts last, after every view field above has been found.
		new AddressLoadTask(this, context).showDefaultProgressIfConnected();
	}
}
