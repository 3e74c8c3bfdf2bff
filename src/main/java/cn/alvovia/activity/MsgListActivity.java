/*
 * Pull-to-refresh list of messages for the locally stored user. onCreate sets the layout and calls
 * init, which finds the views, attaches listeners and calls loadData. It then builds the
 * seven-entry filter menu and registers a refresh broadcast receiver, which onDestroy unregisters.
 * loadData queries MessageService according to menuKey. If nothing is cached, it shows a progress
 * dialog and loads on a background thread. onRefresh and onLoadMore also spawn threads. The static
 * helpers take the activity so those runnables can reach its state.
 */
package cn.alvovia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.adapter.MenuAdapter;
import cn.alvovia.adapter.MessageAdapter;
import cn.alvovia.api.params.EmployeeListPm;
import cn.alvovia.api.params.MsgListPm;
import cn.alvovia.config.AppConfig;
import cn.alvovia.dao.RefreshTimeDao;
import cn.alvovia.entity.RefreshTimeEntity;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.listviewutil.OnPullDownListener;
import cn.alvovia.listviewutil.PullDownView;
import cn.alvovia.net.ApiException;
import cn.alvovia.service.TeamService;
import cn.alvovia.service.MessageService;
import cn.alvovia.service.UserManager;
import cn.alvovia.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;

/**
 * Registered as its own pull-down listener in init, so PullDownView calls onRefresh and onLoadMore
 * on this instance.
 */
public class MsgListActivity extends BaseActivity implements OnPullDownListener {
	MessageService msgService = null;
	ListView listView = null;
	List msgList = null;
	private ImageButton editorButton = null;
	ImageButton topButton = null;
	ImageButton delButton = null;
	Activity activity;
	/**
	 * Chooses the query branch in loadMessages; init resets it to empty, which selects the same
	 * branch as "ALL".
	 */
	String menuKey = "";
	/**
	 * The three counts come from syncFromServer's result map; loadData also overwrites newCount
	 * with the size of the locally loaded list.
	 */
	int updCount = 0;
	int newCount = 0;
	int allCount = 0;
	/**
	 * Set only in loadData's empty-list path, just before the background load starts.
	 */
	boolean networkAvailable = false;
	MessageAdapter msgAdapter = null;
	/**
	 * Stays null until loadData finds no local messages, which is why finishLoading checks for
	 * null before dismissing.
	 */
	protected ProgressDialog loadingDialog = null;
	/**
	 * Guards unregister so the receiver is unregistered at most once; unregisterReceiver throws
	 * IllegalArgumentException for a receiver that is not registered.
	 */
	private boolean registered = false;
	// 0: first load, 1: refresh, 2: load more
	int loadMode = 0;
	PullDownView pullDownView;
	TextView emptyView;
	TextView msgCountView;
	TextView titleView;
	String searchKeyword;// 搜索关键词
	EditText searchEdit;// 搜索框
	RelativeLayout searchLayout;// 搜索布局
	Map resultMap;
	UserEntity user;
	View menuView;
	LinearLayout menuLayout;
	PopupWindow popupWindow;

	View.OnClickListener buttonClickListener = new TitleMenuClickListener(
			this);

	/**
	 * Static bridge so code elsewhere in the package can reach the private loadMessages.
	 */
	static List fetchMessages(MsgListActivity activity, boolean loadMore) {
		return activity.loadMessages(loadMore);
	}

	/**
	 * Every branch passes the user's login and team ids, AppConfig.pageIndex and loadMore. SEND
	 * and SAVED call the same method with AppConfig.teamUserId and a flag of 1 or 0. A key
	 * matching no branch yields null.
	 */
	private List loadMessages(boolean loadMore) {
		List messageList = null;

		if ("ALL".equals(menuKey) || "".equals(menuKey)) {
			messageList = msgService.loadMessagesByPage(user.getLoginId(), user.getTeamId(),
					AppConfig.pageIndex, loadMore);
		} else if ("MARKED".equals(menuKey)) {
			messageList = msgService.loadCachedMessages(user.getLoginId(),
					user.getTeamId(), AppConfig.pageIndex, loadMore);
		} else if ("SEND".equals(menuKey)) {
			messageList = msgService.loadMessages(user.getLoginId(),
					user.getTeamId(), AppConfig.teamUserId, 1,
					AppConfig.pageIndex, loadMore);
		} else if ("SAVED".equals(menuKey)) {
			messageList = msgService.loadMessages(user.getLoginId(),
					user.getTeamId(), AppConfig.teamUserId, 0,
					AppConfig.pageIndex, loadMore);
		} else if ("SENDERSERACH".equals(menuKey)) {
			messageList = msgService.searchCachedMessages(user.getLoginId(),
					user.getTeamId(), searchKeyword, AppConfig.pageIndex, loadMore);
		} else if ("CONTENTSERACH".equals(menuKey)) {
			messageList = msgService.searchMessages(user.getLoginId(),
					user.getTeamId(), searchKeyword, AppConfig.pageIndex, loadMore);
		} else if ("FAILED".equals(menuKey)) {
			messageList = msgService.loadLocalMessages(user.getLoginId(),
					user.getTeamId(), AppConfig.pageIndex, loadMore);
		}

		return messageList;
	}

	/**
	 * Hides the empty view, then tells pullDownView which load ended: loadMode 1 calls
	 * onRefreshComplete, while 0 and 2 call onLoadComplete. Any other value skips that call, but
	 * the footer is still hidden and the dialog dismissed. It changes views, so it belongs on the
	 * main thread.
	 */
	static void finishLoading(MsgListActivity activity) {
		activity.emptyView.setVisibility(View.GONE);
		switch (activity.loadMode) {
			case 0:
				activity.pullDownView.onLoadComplete();
				break;
			case 1:
				activity.pullDownView.onRefreshComplete();
				break;
			case 2:
				activity.pullDownView.onLoadComplete();
				break;
		}
		activity.pullDownView.setFooterHidden(true);
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}

	// Syncs employees and messages from the server, then reloads the local list.
	static void syncFromServer(MsgListActivity activity) throws ApiException, JSONException {
		// Syncs employees first, then messages, both using the phone, password and team id of the
		// activity's user, which loadData must already have set.
		TeamService employeeService = new TeamService(activity.activity);
		EmployeeListPm employeeParams = new EmployeeListPm();
		employeeParams.setMobile(activity.user.getPhone());
		employeeParams.setPassword(activity.user.getPwd());
		employeeParams.setTeamId(activity.user.getTeamId());
		employeeService.syncEmployees(employeeParams);
		MsgListPm msgParams = new MsgListPm();
		msgParams.setMobile(activity.user.getPhone());
		msgParams.setPassword(activity.user.getPwd());
		msgParams.setTeamId(activity.user.getTeamId());
		msgParams.setUpdateTime("");
		activity.resultMap = activity.msgService.syncMessages(msgParams);
		// The casts unbox Integer values, so a missing key in the result map throws
		// NullPointerException.
		activity.newCount = (Integer) activity.resultMap.get("NEWCOUNT");
		activity.updCount = (Integer) activity.resultMap.get("UPDCOUNT");
		activity.allCount = (Integer) activity.resultMap.get("ALLCOUNT");
		// Rereads the local list only when the sync reported any messages; with ALLCOUNT 0,
		// msgList keeps its previous contents.
		if (activity.allCount > 0) {
			activity.msgList = activity.loadMessages(false);
		}
	}

	/**
	 * The user is reloaded first because loadMessages reads its login and team ids. With 12 cached
	 * messages the footer is shown, with 5 it is hidden, and with 0 the progress dialog appears
	 * and a background load starts.
	 */
	public final void loadData() {
		user = new UserManager(context).loadLocalUser();
		msgList = loadMessages(false);
		newCount = msgList.size();
		msgAdapter = new MessageAdapter(activity, msgList);
		listView.setAdapter(msgAdapter);
		emptyView.setVisibility(View.GONE);

		if (newCount <= 0) {
			loadingDialog = new ProgressDialog(activity);
			loadingDialog.setMessage("加载中...");
			loadingDialog.setIndeterminate(true);
			loadingDialog.setCancelable(false);
			loadingDialog.show();
			networkAvailable = CommonUtil.isNetworkAvailable(activity);
			// Adds a null entry to the same list object the adapter was just given.
			msgList.add(null);
			this.pullDownView.setFooterHidden(true);

			// Loading continues on a new thread; the dialog created above is dismissed by
			// finishLoading.
			new Thread(new MsgLoadRunnable(this)).start();
		} else {
			msgAdapter.notifyDataSetChanged();

			// More than nine items shows the load-more footer: 10 shows it, 9 hides it.
			if (newCount > 9) {
				pullDownView.setFooterHidden(false);
			} else {
				pullDownView.setFooterHidden(true);
			}

			this.pullDownView.onRefreshComplete();
			this.pullDownView.onLoadComplete();
			msgCountView.setVisibility(View.GONE);
		}
	}

	/**
	 * Takes the context and activity separately; onCreate passes this for both. Views are looked
	 * up before loadData, which uses listView, emptyView and pullDownView. The receiver is
	 * registered last, and setting registered to true pairs it with unregister.
	 */
	public final void init(Context ctx, Activity activity) {
		this.activity = activity;
		this.context = ctx;
		msgService = new MessageService(this.activity);
		// Resets the global page index, which every loadMessages branch reads, so each init starts
		// from page 1.
		AppConfig.pageIndex = 1;
		firstLoad = true;
		menuKey = "";

		// 监听下拉刷新动作
		pullDownView = (PullDownView) this.activity
				.findViewById(R.id.listview);
		pullDownView.setOnPullDownListener(this);
		// Needs pullDownView, so it must come after the lookup above.
		this.initRefreshTime();

		listView = pullDownView.getListView();
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setSelector(R.drawable.graybg);
		editorButton = (ImageButton) this.activity
				.findViewById(R.id.editorBtn);
		topButton = (ImageButton) this.activity.findViewById(R.id.topBtn);
		emptyView = (TextView) this.activity
				.findViewById(R.id.nodata_tv);
		msgCountView = (TextView) this.activity
				.findViewById(R.id.msg_count);
		searchEdit = (EditText) this.activity
				.findViewById(R.id.search_content);
		searchLayout = (RelativeLayout) this.activity
				.findViewById(R.id.search_layout);
		delButton = (ImageButton) this.activity.findViewById(R.id.del);
		delButton.setOnClickListener(new ClearSearchClickListener2(this));
		titleView = (TextView) this.activity.findViewById(R.id.tvTitle);
		editorButton.setOnClickListener(buttonClickListener);
		titleView.setOnClickListener(buttonClickListener);
		topButton.setOnClickListener(buttonClickListener);
		menuLayout = (LinearLayout) this.activity.findViewById(R.id.menu_layout);
		msgList = new ArrayList();
		// itemClickListener is declared further down, but field initializers run at construction,
		// so it is already set here.
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(new ScrollTopListener(this));
		titleView.setText("全部消息");
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchEdit.addTextChangedListener(new MsgSearchTextWatcher(this));
		loadData();

		// Each entry maps MENUKEY to one of the strings loadMessages matches and MENUNAME to its
		// label; renaming either side breaks that filter.
		List menuList = new ArrayList();
		Map menu0 = new HashMap();
		menu0.put("MENUKEY", "ALL");
		menu0.put("MENUNAME", "全部消息");
		menuList.add(menu0);
		Map menu1 = new HashMap();
		menu1.put("MENUKEY", "MARKED");
		menu1.put("MENUNAME", "我标记的消息");
		menuList.add(menu1);
		Map menu3 = new HashMap();
		menu3.put("MENUKEY", "SEND");
		menu3.put("MENUNAME", "我发送的消息");
		menuList.add(menu3);
		Map menu4 = new HashMap();
		menu4.put("MENUKEY", "SAVED");
		menu4.put("MENUNAME", "我保存的消息");
		menuList.add(menu4);
		Map menu5 = new HashMap();
		menu5.put("MENUKEY", "SENDERSERACH");
		menu5.put("MENUNAME", "按发送人搜索");
		menuList.add(menu5);
		Map menu6 = new HashMap();
		menu6.put("MENUKEY", "CONTENTSERACH");
		menu6.put("MENUNAME", "按正文搜索");
		menuList.add(menu6);
		Map menu7 = new HashMap();
		menu7.put("MENUKEY", "FAILED");
		menu7.put("MENUNAME", "发送失败");
		menuList.add(menu7);
		// Inflated without a parent; the item listener receives the same menuList the adapter
		// shows.
		menuView = this.activity.getLayoutInflater().inflate(
				R.layout.category_menu, null);
		ListView list = (ListView) menuView.findViewById(R.id.menuList);
		list.setAdapter(new MenuAdapter(this.activity, menuList));
		list.setOnItemClickListener(new SearchMenuItemClickListener(this, menuList));
		// Listens for a single custom action; the registration is undone in onDestroy through
		// unregister.
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.alvovia.broadcast.refreshmsgbroadcast");
		this.activity.registerReceiver(refreshReceiver, filter);// 注册刷新广播
		registered = true;
	}

	public final void unregister() {
		if (registered) {
			activity.unregisterReceiver(refreshReceiver);// 结束时把刷新广播关闭
			registered = false;
		}
	}

	AdapterView.OnItemClickListener itemClickListener = new MsgItemClickListener(this);
	int pageNo = 0;
	boolean firstLoad = true;
	Handler handler = new MsgListHandler(this);
	Timer timer = new Timer();

	public BroadcastReceiver refreshReceiver = new RefreshMsgReceiver(this);

	/**
	 * Looks up the stored refresh time for AppConfig.loginId and AppConfig.teamId with action 1.
	 * If no time is stored, it shows the current time in yyyy-MM-dd HH:mm:ss form.
	 */
	protected final void initRefreshTime() {
		RefreshTimeEntity refreshTime = new RefreshTimeDao(
				activity).findByLoginTeamAction(
				AppConfig.loginId, AppConfig.teamId,
				1);

		if (refreshTime.getUpdateTime() != null) {
			pullDownView.setUpdateTime(refreshTime.getUpdateTime());
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			pullDownView.setUpdateTime(sdf.format(new Date(System.currentTimeMillis())));
		}
	}

	/**
	 * Hides the empty view before the reload thread starts so it does not stay shown during the
	 * refresh.
	 */
	@Override
	public final void onRefresh() {
		emptyView.setVisibility(View.GONE);
		new Thread(new LoadMsgListRunnable(this)).start();
	}

	@Override
	public final void onLoadMore() {
		new Thread(new LoadMoreMsgRunnable(this)).start();
	}

	/**
	 * The layout must be set before init, because init finds every view through the activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.message_list);
		this.init(this, this);
	}

	/**
	 * Unregisters before super.onDestroy so the receiver is released while the activity still
	 * exists.
	 */
	@Override
	protected void onDestroy() {
		unregister();
		super.onDestroy();
	}
}
