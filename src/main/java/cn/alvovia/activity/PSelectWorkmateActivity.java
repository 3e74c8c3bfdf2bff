/*
 * Lets the user pick coworkers, titled for adding workmates or choosing reviewers according to the
 * FLAG extra, with ids passed in as TEAMUSERIDARRAY shown as already chosen. onCreate loads
 * members from the local TeamService store; when there are none and the network is up it starts a
 * LoadEmployeesTask, otherwise it calls fillSections and refreshes the adapter. fillSections
 * builds the letter index over employees, marks preselected members and copies every member except
 * the current user into visibleEmployees, the list the adapter was built on.
 */
package cn.alvovia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.adapter.WorkmateSelectAdapter;
import cn.alvovia.api.params.TravelAddOrEditPm;
import cn.alvovia.entity.EmployeeEntity;
import cn.alvovia.service.TeamService;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.widget.MyLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 选择同事
 */
public class PSelectWorkmateActivity extends BaseActivity {
	int localId; // 表单ID
	String simplified; // 表单是否简单

	TeamService teamService;
	/**
	 * Ids from TEAMUSERIDARRAY, possibly null; fillSections copies them into selectedIds keyed by
	 * the id itself.
	 */
	private int[] preselectedIds; // 已选的同事id

	List employees;
	/**
	 * visibleEmployees is the adapter's list; employees still holds the current user, who is left
	 * out of it.
	 */
	List visibleEmployees;
	Map selectedIds;

	WorkmateSelectAdapter workmateAdapter;
	String flag = "";
	String flagWorkmate = "WORKMATE";
	/**
	 * Compared with FLAG to choose the title; any other flag leaves the title as the layout sets
	 * it.
	 */
	String flagReviewer = "REVIEWER"; // 标记
	TravelAddOrEditPm travelPm; // 暂时保存的PM

	private ImageButton returnButton;
	private ImageButton sendButton;
	private TextView titleView;

	// 字母搜索相关
	private MyLetterListView letterListView;

	// 搜索
	AutoCompleteTextView searchInput;
	ImageButton clearButton;
	ListView workmateList;
	Handler handler;
	TextView overlay;
	HideWorkmateLetterHintTask hideHintTask;
	HashMap letterIndex;
	public String[] sections;

	/**
	 * 初始化字母提示浮层
	 */
	static void initOverlay(PSelectWorkmateActivity activity) {
		try {
			// Added as its own window, not touchable and not focusable, so onDestroy must remove
			// it; any exception is only printed.
			activity.overlay = (TextView) LayoutInflater.from(activity).inflate(R.layout.overlay, null);
			activity.overlay.setVisibility(View.INVISIBLE);
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
			WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			windowManager.addView(activity.overlay, lp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Listener fields are set by initializers before onCreate runs; selectedIds and
		// visibleEmployees must exist before the adapter and fillSections use them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pselectworkmate);
		this.returnButton = this.findImageButton(R.id.returnBtn);
		this.returnButton.setOnClickListener(buttonClickListener);
		this.sendButton = this.findImageButton(R.id.sendBtn);
		this.sendButton.setOnClickListener(buttonClickListener);
		this.titleView = (TextView) findViewById(R.id.tvTitle); // 标题
		this.workmateList = (ListView) findViewById(R.id.workmate_listview); // 同事列表
		this.workmateList.setDivider(null);
		this.workmateList.setSelector(R.drawable.graybg);
		this.workmateList.setOnItemClickListener(itemClickListener); // 添加点击选择事件

		this.preselectedIds = getIntent().getIntArrayExtra("TEAMUSERIDARRAY");
		this.selectedIds = new HashMap();
		this.visibleEmployees = new ArrayList();

		this.flag = getIntent().getStringExtra("FLAG");
		this.travelPm = (TravelAddOrEditPm) getIntent().getSerializableExtra("PM");
		this.localId = getIntent().getIntExtra("LOCALID", 0);
		this.simplified = getIntent().getStringExtra("SIMPLIFIED");

		this.teamService = new TeamService(context);

		this.letterListView = (MyLetterListView) findViewById(R.id.myView);
		this.letterListView.setVisibility(View.VISIBLE);
		this.letterListView.setOnTouchingLetterChangedListener(new WorkmateLetterSelectListener(this, (byte) 0));
		findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
		this.clearButton = (ImageButton) findViewById(R.id.del);
		this.clearButton.setOnClickListener(this.clearClickListener);
		this.searchInput = (AutoCompleteTextView) findViewById(R.id.search);
		this.searchInput.addTextChangedListener(this.searchWatcher);
		this.letterIndex = new HashMap();
		this.handler = new Handler();
		this.hideHintTask = new HideWorkmateLetterHintTask(this, (byte) 0);
		this.employees = new ArrayList();

		if (this.flagWorkmate.equals(this.flag)) {
			titleView.setText("添加同事");
		} else if (this.flagReviewer.equals(this.flag)) {
			titleView.setText("选择评阅人");
		}
		employees = teamService.loadTeamMembers(AppConfig.loginId, AppConfig.teamId);
		boolean ok = CommonUtil.isNetworkAvailable(context);
		// The adapter is built on visibleEmployees, so filling that list and notifying is enough
		// to redraw it.
		workmateAdapter = new WorkmateSelectAdapter(context, this.visibleEmployees);
		workmateList.setAdapter(workmateAdapter);
		// Members are fetched only when online and none are stored locally. Offline with none
		// stored, the else branch shows an empty list.
		if (ok && employees.size() <= 0) {
			LoadEmployeesTask manageView = new LoadEmployeesTask(this, context);
			manageView.showProgress("加载中");
		} else {
			fillSections();
			workmateAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 名称：buttonClickListener
	 * 描述：按钮点击事件
	 */
	View.OnClickListener buttonClickListener = new ConfirmClickListener(this);

	/**
	 * 名称：itemClickListener
	 * 描述：选择一项时触发的事件
	 */
	AdapterView.OnItemClickListener itemClickListener = new WorkmateItemClickListener(this);

	/**
	 * 名称：searchWatcher
	 * 描述：搜索文本框文本变化
	 */
	TextWatcher searchWatcher = new SearchTextWatcher3(this);
	/**
	 * 清空搜索关键字按钮
	 */
	View.OnClickListener clearClickListener = new ClearSearchClickListener3(this);

	protected ProgressDialog progressDialog = null;

	public boolean overlayPending = true;

	/**
	 * 返回汉字的首个拼音首字母
	 * @param text
	 * @return
	 */
	private static String pinyinInitial(String text) {
		// First non-blank character upper-cased if it is an ASCII letter, else #: wang gives W, 7a
		// gives #.
		if (text == null) return "#";
		if (text.trim().length() == 0) return "#";

		char chr = text.trim().substring(0, 1).charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(chr + "").matches()) {
			return (chr + "").toUpperCase();
		} else {
			return "#";
		}
	}

	/**
	 * Needs employees loaded first. Pinyins an, bai, chen give sections A, null, C and letterIndex
	 * A 0, C 2; a letter seen again in a later run overwrites its earlier index.
	 */
	final void fillSections() {
		sections = new String[employees.size()];
		for (int i = 0; i < employees.size(); i++) {
			// 当前汉语拼音首字母
			String currentStr = pinyinInitial(((EmployeeEntity) employees.get(i)).getPinyin());
			// 上一个汉语拼音首字母，如果不存在为" "
			String previewStr = (i - 1) >= 0 ? pinyinInitial(((EmployeeEntity) employees.get(i - 1)).getPinyin()) : " ";
			if (!previewStr.equals(currentStr)) {
				String name = pinyinInitial(((EmployeeEntity) employees.get(i)).getPinyin());
				letterIndex.put(name, i);
				sections[i] = name;
			}
		}
		// 标记已选项，并排除当前用户
		if (this.preselectedIds != null) {
			// selectedIds is never cleared, so ids from earlier calls stay selected; repeating an
			// id only rewrites the same entry.
			for (int i = 0; i < this.preselectedIds.length; i++) {
				selectedIds.put(this.preselectedIds[i], this.preselectedIds[i]);
			}
		}
		visibleEmployees.clear();
		for (Iterator iterator = employees.iterator(); iterator.hasNext();) {
			EmployeeEntity employee = (EmployeeEntity) iterator.next();
			boolean contain = selectedIds.containsKey(employee.getTeamUserId());
			if (contain) {
				// Preselected members are marked with flag 9 on the entity itself, the same object
				// the adapter will show.
				employee.setFlag(9);
			}
			// The current user is skipped after marking, so they never appear in the list even
			// when preselected.
			if (AppConfig.teamUserId != employee.getTeamUserId()) {
				visibleEmployees.add(employee);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the overlay window before super.onDestroy.
		CommonUtil.removeWindowView(this, this.overlay);
		super.onDestroy();
	}
}
