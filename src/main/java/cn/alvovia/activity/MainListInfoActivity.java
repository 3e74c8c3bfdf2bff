/*
 * Builds every main tab screen inside one activity. Each show method swaps in a new content view,
 * wires the menu button and refreshes the badge mark through updateBadges. The group and address
 * tabs also load stored rows through GroupService or EmployeeService, build their adapter and call
 * startRefresh. onRefresh stamps the pull-down header with the tab's last refresh time and, if the
 * network is up, runs ListDataLoader on a new thread. The address tab keeps sectionLetters and
 * letterPositions in step with employeeList so the A-Z strip can jump to a section. onResume
 * reloads the tab that AppConfig.tabIndex names when a matching AppConfig flag or intent extra
 * asks for it.
 */
package cn.alvovia.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.account.CompanyListView;
import cn.alvovia.account.DataListController;
import cn.alvovia.account.GroupManager;
import cn.alvovia.account.TeamManagePresenter;
import cn.alvovia.adapter.EmployeeListAdapter;
import cn.alvovia.adapter.GroupListAdapter;
import cn.alvovia.adapter.MyLayout;
import cn.alvovia.config.AppConfig;
import cn.alvovia.dao.RefreshTimeDao;
import cn.alvovia.entity.EmployeeEntity;
import cn.alvovia.entity.RefreshTimeEntity;
import cn.alvovia.listviewutil.OnPullDownListener;
import cn.alvovia.listviewutil.PullDownView;
import cn.alvovia.service.EmployeeService;
import cn.alvovia.service.GroupService;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.widget.MyLetterListView;
import cn.alvovia.widget.OnTouchingLetterChangedListener;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 主页面列表基类
 * 相关功能：
 * 留言、组群、客户、通讯录、数据、商旅
 */
public class MainListInfoActivity extends MainActivity implements OnPullDownListener{
	
	/**
	 * Taken from pullDownView in showAddressBook; null until that tab has been shown, which
	 * MainLetterListener checks before scrolling.
	 */
	ListView addressListView;
	TelephonyManager telephonyManager;
	EmployeeListAdapter addressAdapter;
	/**
	 * Replaced rather than edited on each load, so setupAddressAdapter must run after every
	 * replacement to rebuild the adapter and the section tables.
	 */
	List<EmployeeEntity> employeeList=new ArrayList<EmployeeEntity>();
	
	private MyLetterListView letterListView;   // A-Z联系人
	/**
	 * Section letter to index of the first employee in that section; created in showAddressBook
	 * and filled by setupAddressAdapter.
	 */
	HashMap<String, Integer> letterPositions;
	/**
	 * Same length as employeeList: entry i holds a letter only where a new section starts and is
	 * null elsewhere.
	 */
	public String[] sectionLetters;
	Handler uiHandler ;
	TextView letterOverlay;   // View_fastscroller 字母图层
	/**
	 * One instance is reposted on each touch; removing it first means only the latest touch's
	 * timer hides the overlay.
	 */
	HideLetterHintRunnable listScrollListener;  // HideLetterHintRunnable 隐藏图层
	
	//组群
	List groupList=new ArrayList();
	GroupManager actionHelper;
	
	private ListView groupListView;
	GroupListAdapter groupAdapter;
	
	private List cachedList = new ArrayList();
	Context appContext;
	
	//搜索联系人
	AutoCompleteTextView searchInput;
	  ListView searchListView;
	  
	  TeamManagePresenter contactSyncer;
	  final String[] fullAddOptions = new String[] { "\u626b\u63cf\u540d\u7247", "\u624b\u673a\u901a\u8baf\u5f55\u5bfc\u5165","\u624b\u52a8\u6dfb\u52a0", "\u53d6\u6d88" };
	 /**
	  * Labels for showAddDialog, in the order the dialog reports the clicked position.
	  */
	 final String[] addOptions = new String[] { "\u624b\u673a\u901a\u8baf\u5f55\u5bfc\u5165", "\u624b\u52a8\u6dfb\u52a0", "\u53d6\u6d88" };
	 
	PullDownView pullDownView;
	
	int pendingState=0;
	
	public boolean firstLoad=true;
	
	//分辨率
	int screenHeight =0;
	int screenWidth =0;
	
	/**
	 * Created with the activity, so onDestroy has objects to call unregister and
	 * stopRefreshReceiver on whether or not their tab was opened.
	 */
	MsgListActivity msgListPage=new MsgListActivity();
	TravelListActivity travelListPage=new TravelListActivity();
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * only show the toast.
	 */
	long mLastPressBackTime = 0;
	
	Handler refreshHandler=new MainListInfoHandler(this);
	
	/**
	 * 联系人A-Z列表滚动处理
	 * 当第一次触摸了触摸A-Z的其中一个字母的时候将会执行
	 ***/
	private class MainLetterListener implements OnTouchingLetterChangedListener {
		/**
		 * Letters with no contacts are ignored; for a known letter the list jumps to that
		 * section's first row, the letter shows in the overlay, and a 1-second hide timer
		 * restarts.
		 */
		public void onTouchingLetterChanged(String letter) {
			if (letter != null && letterPositions != null && addressListView != null) {
				Object position = letterPositions.get(letter);
				if (position != null) { // 拖动的点在联系人列表中存在
					int pos = ((Integer) position).intValue();
					addressListView.setSelection(pos); // ListView的联系人列表根据触摸的字母定位显示到触摸字母所在的部分
					// pos comes from letterPositions, which is filled at the same indices as
					// sectionLetters, so this entry is non-null.
					letterOverlay.setText(sectionLetters[pos]);
					letterOverlay.setVisibility(View.VISIBLE);
					uiHandler.removeCallbacks(listScrollListener);
					uiHandler.postDelayed(listScrollListener, 1000L);
				}
			}
		}
	}
	
	/**
	 * Stored refresh time for this login, team and action code, or the current time when none is
	 * stored; showGroup uses action 2 and showAddressBook uses 7.
	 */
	private void  findImageView(int userAction) {
		RefreshTimeDao refreshTimeDao = new RefreshTimeDao(appContext);
		RefreshTimeEntity refreshTimeEntity = refreshTimeDao.findByLoginTeamAction(AppConfig.loginId, AppConfig.teamId, userAction);
		if(null != refreshTimeEntity.getUpdateTime()){
			//下拉刷新   刷新的时间 
			pullDownView.setUpdateTime(refreshTimeEntity.getUpdateTime());
		}else{
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String addTime=dateFormat.format(new Date(System.currentTimeMillis()));
			pullDownView.setUpdateTime(addTime);
		}
	}
	
	
	/**
	 * 延时消除字母图层
	 */
	private class HideLetterHintRunnable implements Runnable {
		public void run() {
			 letterOverlay.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 从字符串中获取第一个字符，然后转换成相应的（大写）字母
	 * 
	 * @param String
	 * @return String
	 */
	private static String getSectionLetter(String string) {
		// Returns the upper-cased first non-blank character if it is an ASCII letter, else "#";
		// for example " zhang" gives "Z", while "3d", "" and null give "#".
		String sectionLetter = "#";
		if (string == null) {
			return sectionLetter;
		}
		if (string.trim().length() == 0) {
			return sectionLetter;
		}
		string = string.trim().substring(0, 1);
		char first = string.charAt(0);
		// Only one character is tested, so the pattern accepts exactly one letter.
		if (Pattern.compile("^[A-Za-z]+$").matcher(string + "").matches()) {
			sectionLetter = (first + "").toUpperCase();
		} 
		return sectionLetter;
	}
	
	/**
	 * 初始化字母图层并添加到窗口
	 */
	static void initOverlay(MainListInfoActivity activity) {
		// The overlay is added as its own window so it floats above the layout; NOT_TOUCHABLE and
		// NOT_FOCUSABLE let touches and keys reach the activity. It starts hidden, and any
		// exception is printed and swallowed.
		try {
			activity.letterOverlay = (TextView) LayoutInflater.from(activity).inflate(R.layout.overlay, null);
			activity.letterOverlay.setVisibility(View.INVISIBLE);
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
			WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			windowManager.addView(activity.letterOverlay, lp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Needs groupList and the screen size set first, as showGroup and onResume do.
	 */
	final void setupGroupAdapter() {
		groupAdapter =new GroupListAdapter(this, groupList,screenHeight,screenWidth);
		groupListView.setAdapter(this.groupAdapter); // 设置组列表Adapter
	}

	/**
	 * Example: pinyins "an", "bo", "bai", "li" give letterPositions A→0, B→1, L→3 and
	 * sectionLetters [A, B, null, L].
	 */
	final void setupAddressAdapter() {
		addressAdapter = new EmployeeListAdapter(appContext, this.employeeList, "address",telephonyManager,screenHeight,screenWidth);
		addressListView.setAdapter(this.addressAdapter); // 设置联系人列表Adapter
		this.addressAdapter.notifyDataSetChanged();
		this.sectionLetters = new String[this.employeeList.size()];
		// Needs the map that showAddressBook creates.
		letterPositions.clear();
		for (int i = 0; i < this.employeeList.size(); i++) { // 按开头的字符将所有联系人分组，利用HashMap来存储每个组的第一个联系人的位置
			String firstAlpha = getSectionLetter(employeeList.get(i).getPinyin());
			String lastAlpha = i - 1 >= 0 ? getSectionLetter(employeeList.get(i - 1).getPinyin()): " ";
			// If a letter comes back after a different one, put overwrites its earlier position
			// with the later one.
			if (!lastAlpha.equals(firstAlpha)) {
				letterPositions.put(firstAlpha, i);
				this.sectionLetters[i] = firstAlpha;
			}
		}
		addressListView.setOnItemClickListener(new ContactItemClickListener(this));
	}
	
	/**
	 * On each touch down, the soft keyboard is hidden when a focused EditText exists and the touch
	 * lands outside it; the event is always passed on.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if(isShouldHideInput(v, event)) {
                IBinder token = v.getWindowToken();
                // A view not attached to a window has no token, so nothing is hidden.
                if(token != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }
	
	/**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if(v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict comparisons make a touch exactly on the border count as outside, so it hides
            // the keyboard.
            if(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // No focused view, or a focused view that is not an EditText, leaves the keyboard alone.
        return false;
    }
	
	/**
	 * 企信/留言列表
	 */
	@Override
	public final void showMessage(){

		// Each show method sets the layout first, since every later findViewById and helper init
		// reads the new views.
		setContentView(R.layout.message_list);
		ImageButton menuBtn=(ImageButton)findViewById(R.id.menuBtn);
		
		msgListPage.init(this,this);
		
		menuBtn.setOnClickListener(new HideKeyboardClickListener(this));
		
		// Looked up again because the previous badge view belonged to the replaced layout.
		morePointView=(ImageView)findViewById(R.id.smallMark);
		//检测处理角标
		updateBadges() ;
	}
	
	/**
	 * 组群列表
	 */
	@Override
	public final void showGroup(){
		// Order matters: the layout, then the screen size the adapter needs, then the pull-down
		// setup and the action-2 header time, then stored groups and the adapter, and only then
		// startRefresh.
		setContentView(R.layout.grouplist);
		WindowManager windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
		screenWidth=windowManager.getDefaultDisplay().getWidth();
		screenHeight=windowManager.getDefaultDisplay().getHeight();
		
		TextView tvTitle=(TextView)findViewById(R.id.tvTitle);
		tvTitle.setText(appContext.getResources().getString(R.string.group));
		
		
		ImageButton addImageButton=findImageButton(R.id.AddperBtn);
		addImageButton.setVisibility(View.VISIBLE);

		ImageButton menuBtn=(ImageButton)findViewById(R.id.menuBtn);
		menuBtn.setVisibility(View.VISIBLE);
		
		menuBtn.setOnClickListener(new ShowMenuClickListener(this));
		
		addImageButton.setOnClickListener(new GroupAddClickListener(this));
		
		pullDownView = (PullDownView) findViewById(R.id.listview);
		pullDownView.enableRefresh(true);
		pullDownView.setOnPullDownListener(this);
		pullDownView.onLoadComplete();
		
		groupListView = pullDownView.getListView();
		groupListView.setDivider(null);
		
		findImageView(2);
		actionHelper = new GroupManager(this);
		GroupService groupList2=new GroupService(appContext);
		groupList= groupList2.listGroupsWithAll(AppConfig.loginId, AppConfig.teamId);
		setupGroupAdapter();
		pullDownView.startRefresh();
		
		morePointView=(ImageView)findViewById(R.id.smallMark);
		//检测处理角标
		updateBadges() ;
	}
	
	/**
	 * 客户列表
	 */
	@Override
	public final void showCustomer(){
		// The layout is built in code through MyLayout rather than from a resource, and
		// CompanyListView fills it.
		setContentView(new MyLayout(this));
		
		new CompanyListView(this, MainListInfoActivity.this).initViews();
		
		// Cast to ImageView here; an ImageButton found at this id is also an ImageView.
		ImageView menuBtn=(ImageView)findViewById(R.id.menuBtn);
		menuBtn.setOnClickListener(new MainListMenuListener(this));
		//检测处理角标
		morePointView=(ImageView)findViewById(R.id.smallMark);
		updateBadges() ;
	}
	

	
	/**
	 * 通讯录
	 */
	@Override
	public final void showAddressBook(){
		// Reuses the group layout and adds the letter strip; the map, handler, hide runnable and
		// overlay are created before setupAddressAdapter, which uses them.
		setContentView(R.layout.grouplist);
		WindowManager windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
		screenWidth=windowManager.getDefaultDisplay().getWidth();
		screenHeight=windowManager.getDefaultDisplay().getHeight();
		letterListView = (MyLetterListView)this.findViewById(R.id.myView);
		letterListView.setVisibility(View.VISIBLE);
		letterListView.setOnTouchingLetterChangedListener(new MainLetterListener());
		letterPositions = new HashMap();
		uiHandler = new Handler();
		listScrollListener = new HideLetterHintRunnable();
		// The overlay window is added only once per activity, and onDestroy removes it.
		if (letterOverlay == null) initOverlay(this);
		
		TextView tvTitle=(TextView)findViewById(R.id.tvTitle);
		tvTitle.setText(getResources().getString(R.string.address));
		
		ImageButton addImageButton=findImageButton(R.id.AddperBtn);
		addImageButton.setVisibility(View.VISIBLE);
		
		ImageButton menuBtn=findImageButton(R.id.menuBtn);
		menuBtn.setVisibility(View.VISIBLE);
		
		pullDownView= (PullDownView) findViewById(R.id.listview);
		searchInput=(AutoCompleteTextView)findViewById(R.id.addresslist);
		
		pullDownView.enableRefresh(true);
		pullDownView.setOnPullDownListener(this);
		pullDownView.onLoadComplete();
		
		findImageView(7);
		
		searchListView=(ListView)findViewById(R.id.searchlistview);
		addressListView = pullDownView.getListView();
		menuBtn.setOnClickListener(new HideKeyboardMenuListener(this));
		addressListView.setDivider(null);
		addressListView.setSelector(getResources().getDrawable(R.drawable.graybg));
		
		//绑定edittext事件
		searchInput.addTextChangedListener(new SearchTextWatcher2(this));
		// Only roleId 1 keeps the add button that was made visible above; other roles hide it.
		if(AppConfig.roleId==1){
			addImageButton.setVisibility(View.VISIBLE);
		}else{
			addImageButton.setVisibility(View.GONE);
		}
		addImageButton.setOnClickListener(new NetworkCheckClickListener(this));
		
		// Stored employees are shown before startRefresh is called.
		EmployeeService employeeService=new EmployeeService(appContext);
		employeeList= employeeService.listEmployees(AppConfig.loginId, AppConfig.teamId);
		setupAddressAdapter();
		pullDownView.startRefresh();
		morePointView=(ImageView)findViewById(R.id.smallMark);
		//检测处理角标
		updateBadges() ;
	}
	
	/**
	 * 商旅快车
	 */
	@Override
	public final void showTravelExpress(){
		
		setContentView(R.layout.travellistview);
		travelListPage.initialize(this,this);
		ImageButton menuBtn=(ImageButton)findViewById(R.id.menuBtn);
		menuBtn.setOnClickListener(new MainListHideKeyboardListener(this));
		
		morePointView=(ImageView)findViewById(R.id.smallMark);
		//检测处理角标
		updateBadges() ;
	}
	
	/**
	 * 数据报表
	 */
	@Override
	public final void showData(){
		setContentView(R.layout.datalist);
		ImageButton menuBtn=(ImageButton)findViewById(R.id.menuBtn);
		menuBtn.setVisibility(View.VISIBLE);
		
		menuBtn.setOnClickListener(new MainListMenuClickListener(this));
		
		new DataListController(this , this).initView();
		
		morePointView=(ImageView)findViewById(R.id.smallMark);
		//检测处理角标
		updateBadges() ;
	}
	
	
	// 显示一个菜单
	public final void showAddDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this );
		builder.setTitle("\u8bf7\u9009\u62e9\u6dfb\u52a0\u4eba\u5458\u7684\u65b9\u5f0f");
		builder.setItems(addOptions, new AddDialogClickListener(this));
		builder.create().show();
	}
	
	
	@Override
	public final void onRefresh(){
		
		// Tabs 300 and 400 set the header time with the same action codes as showAddressBook (7)
		// and showGroup (2); other tabs leave it unchanged.
		switch (AppConfig.tabIndex) {
		case 300:
			findImageView(7);
			//刷新通讯录
			break;
		case 400:
			findImageView(2);		
			break;
		default:
			break;
		}
		if(CommonUtil.isNetworkAvailable(appContext)){
			// Loading runs on its own thread so the UI thread is not blocked.
			Thread th = new Thread(new ListDataLoader(this));
			th.start();
		}else{
			// Without a network the pull ends at once instead of waiting for a load.
			pullDownView.onRefreshComplete();
		}
	}
	@Override
	public final void onLoadMore(){
		// These lists have no further pages: message code 3 makes MainListInfoHandler end the
		// pull indicators.
		refreshHandler.obtainMessage(3).sendToTarget();
	}
	
	
	@Override
	public void onBackPressed() {
		long nowTime=java.lang.System.currentTimeMillis();
		// Two presses within 1500 ms exit: presses at 0 and 1200 ms exit, while presses at 0 and
		// 2000 ms show the toast twice.
		if(nowTime-mLastPressBackTime>1500l){
			CommonUtil.showToast(appContext, "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u56e2\u961f\u901a");
			mLastPressBackTime=nowTime;
		}else{
			//退出团队通
			AppConfig.exitRequested=true;
			finish();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before any show method, since they build services and adapters from it.
		appContext = this;
		setContentView(R.layout.message_list);
		initTabs();
		morePointView=(ImageView)findViewById(R.id.smallMark);
		// The message tab is shown here unless AppConfig.messageShown is already set.
		if(!AppConfig.messageShown){
			showMessage();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//取消留言列表页面接受刷新消息广播监听
		msgListPage.unregister();
		travelListPage.stopRefreshReceiver();
		// letterOverlay is still null here if the address tab was never opened.
		CommonUtil.removeWindowView(this, letterOverlay);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		//检测处理角标
		morePointView=(ImageView)findViewById(R.id.smallMark);
		// Message, travel and data tabs reload only when the launching intent carries REFRESH_KEY
		// true.
		boolean recoverNeeded=false;
		if (getIntent() != null) {
			recoverNeeded=getIntent().getBooleanExtra("REFRESH_KEY", false);
		}
		super.onResume();
		MobclickAgent.onResume(this);
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		appContext = this;
		if (getIntent() != null) {
			if(getIntent().getBooleanExtra("showContent", false)){
				showContent();
			}
		}
		
		// Only one branch runs, chosen by AppConfig.tabIndex; the address, group and customer
		// branches clear their AppConfig flag after reloading.
		if(AppConfig.tabIndex == 300 && 
				AppConfig.addressRefreshNeeded){
			//刷新通讯录
			EmployeeService employeeService2=new EmployeeService(appContext);
			employeeList= employeeService2.listEmployees(AppConfig.loginId, AppConfig.teamId);
			setupAddressAdapter();
			AppConfig.addressRefreshNeeded =false;
		}else if(AppConfig.tabIndex == 400 && 
				AppConfig.groupRefreshNeeded){
			// Binds the pull-down view of the current layout again, as showGroup does, before
			// rebuilding the group adapter.
			pullDownView = (PullDownView) findViewById(R.id.listview);
			pullDownView.enableRefresh(true);
			pullDownView.setOnPullDownListener(this);
			pullDownView.onLoadComplete();
			
			groupListView = pullDownView.getListView();
			groupListView.setDivider(null);
			GroupService groupList2=new GroupService(appContext);
			groupList= groupList2.listGroupsWithAll(AppConfig.loginId, AppConfig.teamId);
			setupGroupAdapter();
			AppConfig.groupRefreshNeeded=false;
		}else if(AppConfig.tabIndex==100&&recoverNeeded){
			// RELOADCONTENT true rebuilds the whole message layout and highlights its tab;
			// otherwise only the list data reloads.
			if(getIntent().getBooleanExtra("RELOADCONTENT", false)){
				//重新加载留言主列表页面
				setContentView(R.layout.message_list);
				msgListPage.init(this,this);
				highlightTab(messageTab);
			}else{
				//重新加载留言列表
				msgListPage.loadData();
			}
		}else if(AppConfig.tabIndex==600&&recoverNeeded){
			travelListPage.loadTravels(false);
		}else if(AppConfig.tabIndex==500&&
				AppConfig.customerRefreshNeeded){
			//刷新客户列表
			showCustomer();
			AppConfig.customerRefreshNeeded=false;
		}else if(AppConfig.tabIndex==200&&recoverNeeded){
			//刷新数据列表
			new DataListController(this , this).initView();
		}
	}
	
}
