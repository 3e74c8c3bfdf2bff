/*
 * Lets the user pick message receivers from team members and groups, then returns their ids as a
 * string array to the calling screen. onCreate wires the views and adapters and calls
 * loadContacts. loadContacts reads members and groups from the local services and, through
 * refreshList, rebuilds the item lists the two adapters display, re-applying earlier choices held
 * in selectedEmployees and selectedGroups. The stage field decides what the action button and back
 * key do: at 0 or 1 onActionClick runs filterSelected then collectTargets and finishes with the
 * result, and at 2 it switches back from the selected-items view to the lists. Item lists,
 * selected lists and id maps are created once in onCreate and afterwards only cleared and
 * refilled, because the adapters were built on those same list objects.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.adapter.SelectEmployeeAdapter;
import cn.alvovia.adapter.SelectGroupAdapter;
import cn.alvovia.api.params.MsgAddOrUPdatePm;
import cn.alvovia.attachment.EmployeeItem;
import cn.alvovia.attachment.GroupItem;
import cn.alvovia.entity.EmployeeEntity;
import cn.alvovia.entity.GroupEntity;
import cn.alvovia.service.GroupService;
import cn.alvovia.service.TeamService;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.widget.MyLetterListView;
import cn.alvovia.widget.WebImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 选择收件人
 */
public class PSelectReciverActivity extends BaseActivity {
	// 表示选择人员，选择群组常量
	private final int TYPE_EMPLOYEE = 1;
	/**
	 * Type codes passed to refreshList; any value other than TYPE_EMPLOYEE is handled as groups.
	 */
	private final int TYPE_GROUP = 2;

	// UI
	TextView titleView; // 标题
	MyLetterListView letterListView; // 右侧字母列表
	AutoCompleteTextView searchInput; // 搜索框
	ImageButton clearButton; // 清空搜素按钮
	View searchLayout;
	LinearLayout categoryLayout; // 按分类右侧显示的view
	ListView teamUserList; // 团队成员列表
	ListView groupList; // 分组列表
	private ImageButton returnButton; // 返回按钮
	ImageButton sendButton; // 发送按钮

	// 选择标签
	private Button teamUserButton; // 团队成员选择按钮
	private Button groupButton; // 分组选择按钮
	LinearLayout chooseLayout; // 标签布局

	private LayoutInflater inflater;

	// 数据
	String simplified = "";
	/**
	 * Message parameters read from the PM extra; refreshList calls getTargets on it while stage is
	 * 0.
	 */
	MsgAddOrUPdatePm message;
	TeamService teamService; // 人员数据访问
	GroupService groupDao;// 群组数据访问

	/**
	 * Raw entity lists from the services; employeeItems and groupItems are rebuilt from them, and
	 * those two item lists back the adapters.
	 */
	List employees; // 团队成员
	List groups; // 分组列表
	List employeeItems; // 封装好的团队成员列表
	List groupItems; // 封装号的分组列表

	SelectEmployeeAdapter employeeAdapter;
	SelectGroupAdapter groupAdapter;

	int currentTab = 1; // 当前选择的标签
	/**
	 * Filled by filterSelected from the item flags and read by refreshList, collectTargets and the
	 * two show methods.
	 */
	List selectedEmployees; // 选择的人员
	List selectedGroups;

	/**
	 * Lookup maps rebuilt in refreshList, each key mapped to itself: employee keys are team user
	 * ids as strings, group keys are the group id values.
	 */
	Map selectedEmployeeIds;
	Map selectedGroupIds;

	// 选择的人员布局
	LinearLayout selectedEmployeeLayout;
	LinearLayout selectedGroupLayout;

	TextView selectedEmployeeTitle;
	TextView selectedGroupTitle;

	// 字母快速查找相关对象
	TextView overlay;
	/**
	 * Maps a pinyin initial to the position of the first member in its run, filled by refreshList;
	 * sections holds that initial at the same position and null elsewhere.
	 */
	HashMap letterIndex;
	Handler handler;
	HideLetterHintTask hideHintTask;
	public String[] sections;
	int sendResult = 0;
	int mark = 0; // 标记

	// 0、1表示选择接收人页面，2表示查看已选项页面
	int stage = 0;
	int queueId; // 队列id
	int limit = 3;

	private boolean online = false; // 网络是否可用

	public boolean overlayPending = true;

	/**
	 * 初始化字母提示浮层
	 */
	static void initOverlay(PSelectReciverActivity activity) {
		try {
			// The overlay is added as its own window through WindowManager rather than into the
			// layout, so onDestroy has to remove it; any exception here is only printed.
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

	/**
	 * 进入查看已选项页面
	 */
	static void enterSelectedStage(PSelectReciverActivity activity) {
		// Only the stage changes here; onActionClick and refreshList read it, and at 2 refreshList
		// stops rebuilding the item lists.
		activity.stage = 2;
	}

	/**
	 * 返回汉字的首个拼音首字母
	 * @param text
	 * @return
	 */
	private static String pinyinInitial(String text) {
		// Returns the first non-blank character upper-cased if it is an ASCII letter, else #. For
		// example zhang gives Z, a value with leading spaces before li gives L, and 3d or null
		// gives #.
		if (text == null) return "#";
		if (text.trim().length() == 0) return "#";

		char chr = text.trim().substring(0, 1).charAt(0);
		// A fresh Pattern is compiled on each call and tested against one character, so the + only
		// ever matches a single letter.
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(chr + "").matches()) {
			return (chr + "").toUpperCase();
		} else {
			return "#";
		}
	}

	/**
	 * 加载选择联系人列表
	 */
	private void loadContacts() {
		// 加载团队成员
		employees = teamService.loadTeamMembers(AppConfig.loginId, AppConfig.teamId);

		// 加载分组列表
		groups = groupDao.listGroupsWithAll(AppConfig.loginId, AppConfig.teamId);
		// With no members stored locally the lists stay as they are; only when the network is
		// available is a SubmitSelectTask started with 1 and a progress dialog, and offline
		// nothing more happens.
		if (employees.size() <= 0) {
			// 未同步
			online = CommonUtil.isNetworkAvailable(context);
			if (online) {
				// 加载成员
				new SubmitSelectTask(this, context, 1).showDefaultProgress();
			}
		} else {
			// Employees are rebuilt before groups, but each only reads its own selected list. The
			// adapters are then handed the same list objects they already hold and told to redraw.
			refreshList(TYPE_EMPLOYEE);
			refreshList(TYPE_GROUP);
			employeeAdapter.setItems(this.employeeItems);
			employeeAdapter.notifyDataSetChanged();

			groupAdapter.setItems(this.groupItems);
			groupAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Rebuilds employeeItems from employees, checking each member whose team user id, as a string,
	 * is in selectedEmployeeIds. The pre photo is later used as the avatar.
	 */
	final void fillEmployeeItems() {
		employeeItems.clear();
		// Every member gets a fresh item, so checked state comes only from selectedEmployeeIds and
		// never carries over from earlier items.
		for (Iterator iterator = employees.iterator(); iterator.hasNext();) {
			EmployeeEntity employee = (EmployeeEntity) iterator.next();
			EmployeeItem item = new EmployeeItem();
			// Keys are strings because refreshList stores getTeamUserId() + "".
			boolean contain = selectedEmployeeIds.containsKey(employee.getTeamUserId() + "");
			if (contain) {
				item.setChecked(true);
			}
			item.setLocalPhoto(employee.getLocalPhoto());
			item.setLocalPrePhoto(employee.getLocalPrePhoto());
			item.setName(employee.getName());
			item.setPinyin(employee.getPinyin());
			item.setPhoto(employee.getPhoto());
			item.setPrePhoto(employee.getPrePhoto());
			item.setRoleId(employee.getRoleId());
			item.setTeamUserId(employee.getTeamUserId());
			item.setTitle(employee.getTitle());
			employeeItems.add(item);
		}
	}

	/**
	 * filterSelected reads each group item's selected flag back with isSelected.
	 */
	private void fillGroupItems() {
		// Items are recreated on each call, and selected is set explicitly both ways so each flag
		// mirrors selectedGroupIds.
		groupItems.clear();
		for (Iterator iterator = groups.iterator(); iterator.hasNext();) {
			GroupEntity group = (GroupEntity) iterator.next();
			GroupItem groupItem = new GroupItem();
			// Keys here are the group id values themselves, matching refreshList, which stores
			// getGroupId(); both sides must keep the same key type
			// or no group is found selected.
			boolean contain = selectedGroupIds.containsKey(group.getGroupId());
			if (contain) {
				groupItem.setSelected(true);
			} else {
				groupItem.setSelected(false);
			}
			groupItem.setCount(group.getCount());
			groupItem.setGroupId(group.getGroupId());
			groupItem.setName(group.getName());
			groupItem.setType(group.getType());
			groupItems.add(groupItem);
		}
	}

	/**
	 * Holds the ids from the latest collectTargets call; onActionClick puts this field into the
	 * result rather than using the return value.
	 */
	String[] targets = null;

	/**
	 * 收集选择的成员及所选分组中成员的ID
	 */
	public final String[] collectTargets() {
		// 选择的成员ID
		EmployeeItem e = null;
		// Keyed by id string so a member picked directly and again through a group is sent once.
		// Example: members 5 and 7 picked and a group holding 7 and 9 selected gives keys 5, 7 and
		// 9.
		Map employees = new HashMap();
		for (Iterator iterator = this.selectedEmployees.iterator(); iterator.hasNext();) {
			e = (EmployeeItem) iterator.next();
			employees.put(e.getTeamUserId() + "", e.getTeamUserId() + "");
		}

		// 选择的组ID
		boolean ok = false; // 是否选择了全员组
		List groupIds = new ArrayList();
		GroupItem g = null;
		for (Iterator iterator = selectedGroups.iterator(); iterator.hasNext();) {
			g = (GroupItem) iterator.next();
			// Group id -100 marks the all-members group. The loop stops there, since every member is
			// then added anyway and other group ids are not needed.
			if (-100 == g.getGroupId()) { // 全员组
				ok = true;
				break;
			} else {
				groupIds.add(g.getGroupId() + "");
			}
		}

		// 如果选择了全员组，则按所有人的方式提交；否则按选择的群组ID提交
		if (ok) {
			// The all-members case reloads members through a new TeamService rather than using the
			// employees field, and any group ids gathered before -100 was met are not used.
			TeamService service = new TeamService(context);
			List employees1 = service.loadTeamMembers(AppConfig.loginId, AppConfig.teamId);
			for (Iterator iterator2 = employees1.iterator(); iterator2.hasNext();) {
				EmployeeEntity ee = (EmployeeEntity) iterator2.next();
				employees.put(ee.getTeamUserId() + "", ee.getTeamUserId() + "");
			}
		} else {
			// filterGroups is given group ids as strings and returns the members as EmployeeItems.
			List emps = this.groupDao.filterGroups(groupIds);
			EmployeeItem c = null;
			for (Iterator iterator2 = emps.iterator(); iterator2.hasNext();) {
				c = (EmployeeItem) iterator2.next();
				employees.put(c.getTeamUserId() + "", c.getTeamUserId() + "");
			}
		}

		// The array is sized to the key count, so toArray fills it in place and returns it; the
		// order follows HashMap iteration, not selection order.
		targets = new String[employees.size()];
		targets = (String[]) employees.keySet().toArray(this.targets);
		return targets;
	}

	/**
	 * 从选择的列表中把已选择的挑出
	 */
	public final void filterSelected() {
		// Rebuilds selectedEmployees and selectedGroups from the checked and selected flags of the
		// current items. onActionClick runs this before collectTargets, which reads only these
		// lists.
		int size = employeeItems.size();
		// 选择的人员
		this.selectedEmployees.clear();
		// Items are added by reference, so the selected lists and the item lists share the same
		// objects.
		for (int i = 0; i < size; i++) {
			if (((EmployeeItem) employeeItems.get(i)).isChecked()) {
				this.selectedEmployees.add(((EmployeeItem) employeeItems.get(i)));
			}
		}

		// 选择的组
		int groupSize = this.groupItems.size();
		this.selectedGroups.clear();
		for (int i = 0; i < groupSize; i++) {
			if (((GroupItem) groupItems.get(i)).isSelected()) {
				this.selectedGroups.add(((GroupItem) groupItems.get(i)));
			}
		}
	}

	/**
	 * 把选择的分组显示在布局
	 */
	public final void showSelectedGroups() {
		// With nothing selected the method returns at once, leaving any earlier rows and the title
		// visibility untouched.
		if (this.selectedGroups.size() > 0) {
			this.selectedGroupTitle.setVisibility(View.VISIBLE);
			// Old rows are cleared first so calling this again does not duplicate them.
			this.selectedGroupLayout.removeAllViews();
			this.selectedGroupLayout.setVisibility(View.VISIBLE);
			for (Iterator iterator = this.selectedGroups.iterator(); iterator.hasNext();) {
				GroupItem groupItem = (GroupItem) iterator.next();
				View rv = inflater.inflate(R.layout.customerlist_2_item_2, null);
				this.selectedGroupLayout.addView(rv);

				// Group rows reuse the member row layout with the avatar hidden and padding added
				// to the name, which reads for example Sales  (12人).
				rv.findViewById(R.id.head).setVisibility(View.GONE);
				TextView tv = (TextView) rv.findViewById(R.id.nameTv);
				ImageView img = (ImageView) rv.findViewById(R.id.joined);
				img.setBackgroundResource(R.drawable.deteam);
				tv.setText(groupItem.getName() + "  ("
						+ groupItem.getCount() + "人)");
				tv.setPadding(20, 0, 0, 0);
				img.setOnClickListener(new ReceiverRemoveListener(this, rv, groupItem));
			}
		} else {
			return;
		}
	}

	/**
	 * Does for members what showSelectedGroups does for groups: returns at once when none are
	 * selected, otherwise rebuilds one row per member with avatar, name, title and a remove button
	 * bound to that row and member.
	 */
	public final void showSelectedEmployees() {
		if (this.selectedEmployees.size() > 0) {
			this.selectedEmployeeTitle.setVisibility(View.VISIBLE);
			this.selectedEmployeeLayout.removeAllViews();
			this.selectedEmployeeLayout.setVisibility(View.VISIBLE);
			for (Iterator iterator = this.selectedEmployees.iterator(); iterator.hasNext();) {
				EmployeeItem employee = (EmployeeItem) iterator.next();
				View rv = inflater.inflate(R.layout.customerlist_2_item_2, null);
				this.selectedEmployeeLayout.addView(rv);
				WebImageView headImageView = (WebImageView) rv.findViewById(R.id.head);
				TextView tv = (TextView) rv.findViewById(R.id.nameTv);
				ImageView img = (ImageView) rv.findViewById(R.id.joined);
				img.setBackgroundResource(R.drawable.deteam);
				// The avatar path was stored in prePhoto by fillEmployeeItems. Without one, only the
				// background placeholder shows.
				String avatarUrl = employee.getPrePhoto();
				headImageView.setBackgroundResource(R.drawable.headimage);
				if (avatarUrl == null || avatarUrl.trim().isEmpty()) {
					headImageView.setImageDrawable(null);
				} else {
					String imageUrl = CommonUtil.getFullUrl(avatarUrl);
					// Cached avatars go under a folder for the current team user, named by the
					// last path segment: for a/b/c.jpg the file is c.jpg, and with no slash the
					// whole path is used.
					String dirName = "/alvovia/" + AppConfig.teamUserId + "/avatar/";
					String avatarFile = avatarUrl.substring(avatarUrl.lastIndexOf("/") + 1);
					headImageView.loadImageOrClear(imageUrl, dirName, avatarFile);
				}
				// A title is shown in parentheses when present, as in Li (Manager); a null or
				// empty title shows the name alone.
				String content = employee.getTitle();
				if (content == null || "".equals(content)) {
					tv.setText(employee.getName());
				} else {
					tv.setText(employee.getName() + " (" + content + ")");
				}
				img.setOnClickListener(new WorkmateRemoveListener(this, rv, employee));
			}
		} else {
			return;
		}
	}

	/**
	 * type = 1表示加载人员，type = 2表示加载分组
	 * @param type
	 */
	public final void refreshList(int type) {
		// Only employees build letter sections. sections gets one slot per member and an initial
		// only where it differs from the previous member's: pinyins an, bo, bai, chen give A, B,
		// null, C and letterIndex A 0, B 1, C 3.
		if (type == TYPE_EMPLOYEE) {
			sections = new String[employees.size()];
			for (int k = 0; k < employees.size(); k++) {
				// 当前汉语拼音首字母
				String currentStr = pinyinInitial(((EmployeeEntity) employees.get(k)).getPinyin());
				// 上一个汉语拼音首字母，如果不存在为" "
				String previewStr = (k - 1) >= 0 ? pinyinInitial(((EmployeeEntity) employees.get(k - 1)).getPinyin()) : " ";
				if (!previewStr.equals(currentStr)) {
					String name = pinyinInitial(((EmployeeEntity) employees.get(k)).getPinyin());
					// A letter reached again in a later, non-adjacent run overwrites the earlier
					// index, and keys from earlier calls are kept.
					letterIndex.put(name, k);
					sections[k] = name;
				}
			}
		}
		// Stage 2 skips the rebuild, so the item lists keep their flags while the selected view is
		// shown.
		switch (this.stage) {
		case 0:
			message.getTargets();
			// 继续执行 case 1
		case 1:
			int length = 0;
			String[] sels;
			if (type == TYPE_EMPLOYEE) {
				// Ids are copied out of selectedEmployees before the id map is cleared and
				// refilled, so fillEmployeeItems checks exactly the members in selectedEmployees.
				sels = new String[this.selectedEmployees.size()];
				length = 0;
				EmployeeItem se = null;
				for (Iterator iterator = selectedEmployees.iterator(); iterator.hasNext();) {
					se = (EmployeeItem) iterator.next();
					sels[length] = se.getTeamUserId() + "";
					length++;
				}
				// 把选择的选项重新过滤一遍
				employeeItems.clear();
				selectedEmployeeIds.clear();
				for (int h = 0; h < sels.length; h++) {
					selectedEmployeeIds.put(sels[h], sels[h]);
				}
				fillEmployeeItems();
			} else {
				// Likewise for groups: selected flags are reset from selectedGroups.
				selectedGroupIds.clear();
				GroupItem g = null;
				for (Iterator iterator = this.selectedGroups.iterator(); iterator.hasNext();) {
					g = (GroupItem) iterator.next();
					this.selectedGroupIds.put(g.getGroupId(), g.getGroupId());
				}
				// 把之前选择的选项重新应用一遍
				groupItems.clear();
				this.fillGroupItems();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Field initializers have already created the listeners, so they can be attached here;
		// every list and map must exist before loadContacts, which fills and reads them.
		setContentView(R.layout.pselectreciver);

		this.letterListView = (MyLetterListView) findViewById(R.id.myView);
		this.letterListView.setVisibility(View.VISIBLE);
		this.letterListView.setOnTouchingLetterChangedListener(new LetterSelectListener2(this, (byte) 0)); // 添加选择监听
		this.letterIndex = new HashMap();
		this.handler = new Handler();
		this.hideHintTask = new HideLetterHintTask(this, (byte) 0);

		// 标签
		this.teamUserButton = this.findButton(R.id.teamUserBtn);
		this.groupButton = this.findButton(R.id.groupBtn);
		this.teamUserButton.setOnClickListener(this.buttonClickListener); // 团队成员标签
		this.groupButton.setOnClickListener(this.buttonClickListener); // 分组标签

		// 分类标签
		this.categoryLayout = (LinearLayout) findViewById(R.id.category_layout);

		this.returnButton = this.findImageButton(R.id.returnBtn);
		this.sendButton = this.findImageButton(R.id.sendBtn);
		this.returnButton.setOnClickListener(this.buttonClickListener); // 返回按钮监听器
		this.sendButton.setOnClickListener(this.buttonClickListener); // 提交按钮监听器

		this.teamUserList = (ListView) this.findViewById(R.id.teamuser_listview); // id=全员列表
		this.teamUserList.setDivider(null);
		this.teamUserList.setDividerHeight(0);
		this.teamUserList.setCacheColorHint(Color.TRANSPARENT);
		this.teamUserList.setSelector(R.drawable.graybg); // 设置点击图片
		this.teamUserList.setOnItemClickListener(this.employeeItemClickListener); // 添加选择监听器

		// 分组列表
		this.groupList = (ListView) this.findViewById(R.id.group_listview); // id=分组列表
		// The group list starts hidden, so the member list is the first one shown.
		this.groupList.setVisibility(View.GONE);
		this.groupList.setSelector(R.drawable.graybg); // 设置点击图片
		this.groupList.setDivider(null);
		this.groupList.setCacheColorHint(Color.TRANSPARENT);
		this.groupList.setOnItemClickListener(this.groupItemClickListener); // 添加选择监听器

		this.groupDao = new GroupService(context);

		// 选择标签布局
		this.chooseLayout = (LinearLayout) findViewById(R.id.choose_layout);

		this.titleView = (TextView) findViewById(R.id.tvTitle);
		// Extras: message parameters, queue id and mark, the two ints defaulting to 0 when absent,
		// and the SIMPLIFIED string.
		this.message = (MsgAddOrUPdatePm) this.getIntent().getSerializableExtra("PM");
		this.queueId = this.getIntent().getIntExtra("QUEUEID", 0);
		this.mark = this.getIntent().getIntExtra("MARK", 0);
		this.simplified = this.getIntent().getStringExtra("SIMPLIFIED");
		// 分组列表初始化为0个元素
		this.groupItems = new ArrayList();
		this.selectedEmployeeIds = new HashMap();
		this.selectedGroupIds = new HashMap();

		this.teamService = new TeamService(context);
		this.employeeItems = new ArrayList();
		this.selectedGroups = new ArrayList();
		this.selectedEmployees = new ArrayList();
		// Adapters are built on the item lists themselves; later code only clears and refills
		// these lists, never replaces them.
		employeeAdapter = new SelectEmployeeAdapter(context, this.employeeItems);
		teamUserList.setAdapter(employeeAdapter);
		groupAdapter = new SelectGroupAdapter(context, this.groupItems);
		groupList.setAdapter(groupAdapter);

		this.titleView.setText("选择接收人");
		// 查找布局
		this.searchLayout = findViewById(R.id.search_layout);
		this.clearButton = (ImageButton) findViewById(R.id.del); // 清空搜索关键字
		this.clearButton.setOnClickListener(this.clearClickListener);
		this.searchInput = (AutoCompleteTextView) findViewById(R.id.search);
		this.searchInput.addTextChangedListener(this.searchWatcher);

		this.selectedGroupLayout = (LinearLayout) findViewById(R.id.seleted_group_layout);
		this.selectedEmployeeLayout = (LinearLayout) findViewById(R.id.seleted_employee_layout);

		this.selectedGroupTitle = (TextView) findViewById(R.id.selected_group_title);
		this.selectedEmployeeTitle = (TextView) findViewById(R.id.selected_employee_title);

		// Set before loadContacts; the two show methods inflate their rows with it.
		inflater = LayoutInflater.from(context); // 获取布局加载器
		// 加载联系人
		loadContacts();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back acts like the action button: at stage 0 or 1 it returns the chosen ids and
		// finishes, at 2 it goes back to the lists, and the key is consumed in every stage.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onActionClick();
			return true;
		} else
			return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// 移除字母提示浮层
		CommonUtil.removeWindowView(this, this.overlay);
		// The overlay window is removed before super.onDestroy, since it was added to the window
		// manager outside the layout.
		super.onDestroy();
	}

	/**
	 * 按键监听器
	 */
	View.OnClickListener buttonClickListener = new ReceiverButtonClickListener(this);

	/**
	 * 根据当前页面阶段处理返回或确认
	 */
	public final void onActionClick() {
		// Stages 0 and 1 both finish with the result, 2 returns to selecting, and any other value
		// does nothing.
		switch (this.stage) {
		case 0:
		case 1:
			// filterSelected must run first, because collectTargets reads only the selected lists
			// and writes the targets field put into the intent.
			filterSelected();
			collectTargets();
			Intent intent = new Intent();
			intent.setClass(this, MessageAddActivity.class);
			intent.putExtra("TARGETS", targets);
			// Result code 12 carries the id array under TARGETS.
			this.setResult(12, intent);
			this.finish();
			CommonUtil.slideInFromLeft(this);
			break;
		case 2:
			// 切换回选择接收人列表
			categoryLayout.setBackgroundResource(R.drawable.selected_people_2);
			sendButton.setBackgroundResource(R.layout.confirm_title_press);
			this.titleView.setText("选择接收人");
			// Stage becomes 1, not 0, so reloading no longer calls getTargets on the message.
			this.stage = 1;
			this.selectedEmployeeLayout.setVisibility(View.GONE);
			this.selectedEmployeeTitle.setVisibility(View.GONE);
			this.selectedGroupLayout.setVisibility(View.GONE);
			this.selectedGroupTitle.setVisibility(View.GONE);
			this.chooseLayout.setVisibility(View.VISIBLE);
			this.teamUserList.setVisibility(View.VISIBLE);
			this.groupList.setVisibility(View.GONE);
			// Reloading rebuilds the items and re-checks them from selectedEmployees and
			// selectedGroups.
			loadContacts();
			break;
		default:
			break;
		}
	}

	/**
	 * 名称：AdapterView.OnItemClickListener
	 * 描述：选择团队成员的监听器
	 */
	AdapterView.OnItemClickListener employeeItemClickListener = new ReceiverGroupItemClickListener(this);
	/**
	 * 名称：AdapterView.OnItemClickListener
	 * 描述：选择分组的监听器
	 */
	AdapterView.OnItemClickListener groupItemClickListener = new ReceiverContactItemClickListener(this);
	/**
	 * 清空搜索关键字按钮
	 */
	View.OnClickListener clearClickListener = new ClearReceiverSearchClickListener(this);
	/**
	 * 搜索TextWatcher
	 */
	TextWatcher searchWatcher = new ReceiverSearchTextWatcher(this);
}
