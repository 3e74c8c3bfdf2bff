/*
 * Shows the travel list in a pull-down list, with a category menu, an empty-state tip and a
 * broadcast receiver for refreshes. onCreate calls initialize, which loads the local user, resets
 * the static AppConfig.pageIndex to 1, wires the views and listeners, builds the five-entry
 * category menu, loads the first page and registers the receiver. Pull-to-refresh and load-more
 * each start a task on a new thread. queryTravels picks the TravelManager query for the current
 * category, and showTravels pushes the result to the adapter. An empty list is represented by a
 * single null entry, so code reading travels has to allow for it.
 */
package cn.alvovia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.adapter.MenuAdapter;
import cn.alvovia.adapter.TravelListAdapter;
import cn.alvovia.config.AppConfig;
import cn.alvovia.dao.RefreshTimeDao;
import cn.alvovia.entity.RefreshTimeEntity;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.listviewutil.OnPullDownListener;
import cn.alvovia.listviewutil.PullDownView;
import cn.alvovia.service.TravelManager;
import cn.alvovia.service.UserManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 
 * @Description: 差旅列表界面
 * 
 */
public class TravelListActivity extends BaseActivity implements OnPullDownListener {

    /**
     * 参数初始化
     */
	PullDownView travelList; //列表
	ListView listView = null;//列表
	ImageView tipsView;//差旅为空提醒视图
	
	TravelManager travelManager = null; //查旅manger
	
	/**
	 * May hold exactly one null element as the empty-list placeholder used by loadTravels and
	 * showTravels.
	 */
	List travels = null; //查旅list
	
	private ImageButton editorButton = null;
	
	ImageButton topButton = null;
	
	/**
	 * "" and "ALL" both mean all travels; any other value must be one of the menu keys that
	 * queryTravels matches.
	 */
	String category = ""; //类别

	TextView noDataView;//无数据时显示	
	
	TextView titleView; //主面标题
	
	LinearLayout menuLayout; //菜单布局
	
	TextView countView; //计数视图
	
	PopupWindow menuPopup;
	
	View menuView;
	
	int updCount = 0;
	
	int newCount = 0;
    
    Map menuData;

	UserEntity user;

	int allCount = 0;

	protected ProgressDialog loadingDialog = null;
	
	/**
	 * 广播是否已注册
	 */
	private boolean receiverRegistered = false;  
	
	//点击监听判断
	AdapterView.OnItemClickListener itemClickListener = new TravelListItemClickListener(this);
	
	//点击监听
	View.OnClickListener clickListener = new TravelListClickListener(this);

	/*刷新次数*/
	int refreshCount = 0;
	
	boolean firstLoad = true;
	
	/**
	 * The Activity passed to initialize; onCreate passes this screen, and views, the DAO and the
	 * receiver are all reached through it.
	 */
	Activity activity;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travellistview);//加载视图
		initialize(this, this);
		
	}
	
	/**
	 * 按类别读取差旅列表
	 */
	static List queryTravels(TravelListActivity activity, boolean cache){
		// "MINE" and "CORRELATION" call listTravels with 0 and 1 respectively, and "REVIEW" and
		// "REVIERED" use their own queries. The keys must match the menu keys exactly, spelling
		// included; any other non-empty key leaves the result null.
		List list = null;
		if(!"ALL".equals(activity.category) && !"".equals(activity.category)){
			if("MINE".equals(activity.category)){
				list = activity.travelManager.listTravels(activity.user.getLoginId(), activity.user.getTeamId(), 0, AppConfig.pageIndex, cache);
			}else if("CORRELATION".equals(activity.category)){
				list = activity.travelManager.listTravels(activity.user.getLoginId(), activity.user.getTeamId(), 1, AppConfig.pageIndex, cache);
			}else if("REVIEW".equals(activity.category)){
				list = activity.travelManager.listTravelsToReview(activity.user.getLoginId(), activity.user.getTeamId(), AppConfig.pageIndex, cache);
			}else if("REVIERED".equals(activity.category)){
				list = activity.travelManager.listReviewedTravels(activity.user.getLoginId(), activity.user.getTeamId(), AppConfig.pageIndex, cache);
			}
		}else{
			list = activity.travelManager.listAllTravels(activity.user.getLoginId(), activity.user.getTeamId(), AppConfig.pageIndex, cache);
		}
		return list;
	}
	
	/**
	 * 刷新列表显示
	 */
	static void showTravels(TravelListActivity activity){
		// The list counts as empty when it has no elements or only a single null placeholder. For
		// example, [null] takes the else branch and [t] does not.
		if(activity.travels.size() != 0 && (activity.travels.size() != 1 || activity.travels.get(0) != null)){
			activity.noDataView.setVisibility(View.GONE);
			// The load-more footer is shown only for 10 or more items.
			if(activity.travels.size() > 9){
				activity.travelList.setFooterHidden(false);
			}else{
				activity.travelList.setFooterHidden(true);
			}
			activity.tipsView.setVisibility(View.GONE);
		}else{
			// A filtered category with no data shows the "暂无数据" text, while all travels with no
			// data shows the tip image instead.
			if(!"ALL".equals(activity.category) && !"".equals(activity.category)){
				activity.noDataView.setText("暂无数据");
				activity.noDataView.setVisibility(View.VISIBLE);
				activity.tipsView.setVisibility(View.GONE);
			}else{
				activity.noDataView.setVisibility(View.GONE);
				activity.tipsView.setVisibility(View.VISIBLE);
			}
			// The placeholder is added only to a truly empty list, so repeated calls never stack
			// more than one null.
			if(activity.travels.size() == 0){
				activity.travels.add(null);
			}
			activity.travelList.setFooterHidden(true);
		}
		// travelAdapter must already exist; loadTravels, called from initialize, creates it.
		activity.travelAdapter.setItems(activity.travels);
		activity.travelAdapter.notifyDataSetChanged();
	}
	
	/**
     * 初始化
     * @Title: initialize 
     * @Description: 初始化相关参数，主要包括List视图获取、LayoutInflater获取
     */
	public final void initialize(Context context, Activity activity){
		this.context = context;
		this.activity = activity;
		
		user = new UserManager(context).loadLocalUser(); //用户信息
	    // pageIndex is static and shared by every query here, so it is reset to start again from
	    // the first page.
	    AppConfig.pageIndex = 1; 
	    
	    firstLoad = true;
		
		//标题行布局
		travelList = (PullDownView) activity.findViewById(R.id.travellist);
		
		tipsView = (ImageView)activity.findViewById(R.id.travel_tips);
		
		travelList.setOnPullDownListener(this); 
		
		// Must run after activity and travelList are assigned above, since it uses both.
		loadUpdateTime();
		
		listView = travelList.getListView();
		listView.setDivider(null);
		listView.setSelector(R.drawable.graybg);
		listView.setCacheColorHint(Color.TRANSPARENT); //去除背景滚动背影黑色
		
		listView.setOnItemClickListener(itemClickListener);
		
		editorButton = (ImageButton)activity.findViewById(R.id.editorBtn);
		topButton = (ImageButton)activity.findViewById(R.id.topBtn);
		
		editorButton.setOnClickListener(clickListener);
		topButton.setOnClickListener(clickListener);
	
	    travelManager = new TravelManager(activity);//查旅manger
	    
	    titleView = (TextView)activity.findViewById(R.id.tvTitle);
	    noDataView = (TextView)activity.findViewById(R.id.nodata_tv);
	    countView = (TextView)activity.findViewById(R.id.travel_count);
	    menuLayout = (LinearLayout)activity.findViewById(R.id.menu_layout);
	    
	    titleView.setOnClickListener(clickListener);
	    
		travels = new ArrayList();
		
		//缺省显示全部差旅
		titleView.setText("全部差旅");
		
		listView.setOnScrollListener(new TravelListScrollListener(this));
		
		//下拉菜单
		List menus = new ArrayList();
		
		// MENUKEY values are the category strings that queryTravels and showTravels compare, and
		// MENUNAME is the label shown.
		Map menu = new HashMap();
		menu.put("MENUKEY", "ALL");
		menu.put("MENUNAME", "全部差旅");
		menus.add(menu);

		menu = new HashMap();
		menu.put("MENUKEY", "MINE");
		menu.put("MENUNAME", "我的差旅");
		menus.add(menu);

		menu = new HashMap();
		menu.put("MENUKEY", "CORRELATION");
		menu.put("MENUNAME", "相关差旅");
		menus.add(menu);
		
		menu = new HashMap();
		menu.put("MENUKEY", "REVIEW");
		menu.put("MENUNAME", "待评阅");
		menus.add(menu);
		
		menu = new HashMap();
		menu.put("MENUKEY", "REVIERED");
		menu.put("MENUNAME", "已评阅");
		menus.add(menu);

		//加载下拉布局
		menuView = activity.getLayoutInflater().inflate(R.layout.category_menu, null);
		//加载菜单列表
		ListView menuList=(ListView)menuView.findViewById(R.id.menuList);
		MenuAdapter menuAdapter = new MenuAdapter(activity, menus);
		menuList.setAdapter(menuAdapter);

		//菜单列表点击事件监听
		menuList.setOnItemClickListener(new TravelMenuItemClickListener(this,menus));

		// Runs after travelManager, listView, noDataView and tipsView are set, because loadTravels
		// uses all of them.
		loadTravels(true);
		
		//插入动态广播
		updatereceiver();
		
	}

	/**
	 * 下拉刷新日期
	 */
	private void loadUpdateTime(){
		RefreshTimeEntity e = new RefreshTimeDao(activity).findByLoginTeamAction(AppConfig.loginId, AppConfig.teamId, 4);
		
		// With no stored refresh time, the current time is shown in the pattern "yyyy-MM-dd
		// HH:mm:ss".
		if(e.getUpdateTime() != null){
			travelList.setUpdateTime(e.getUpdateTime());
		}else{
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
			
			travelList.setUpdateTime(format.format(new Date(System.currentTimeMillis())));
		}
	}
	
	/**
	 * 停止接收广播
	 */
	public final void stopRefreshReceiver(){
		// The flag makes repeated calls harmless: only the first call after registration
		// unregisters.
		if(true == receiverRegistered){
			activity.unregisterReceiver(refreshReceiver);
			receiverRegistered=false;
		}	
	}
	
	/**
     * 界面数据加载
     * @Title: loadTravels 
     * @Description: 加载差旅列表
     */
    public final void loadTravels(boolean cache){
     	// This always lists all travels regardless of category, which matches the "全部差旅" title set
     	// in initialize.
     	travels = travelManager.listAllTravels(user.getLoginId(),user.getTeamId(),AppConfig.pageIndex, cache);
     	
     	
    	noDataView.setVisibility(View.GONE);
		
		if(travels.size() == 0){
			travels.add(null);
			tipsView.setVisibility(View.VISIBLE);
		}else{
			tipsView.setVisibility(View.GONE);
		}
		// A new adapter is built on each call and replaces the previous one on the list view.
		travelAdapter = new TravelListAdapter(activity, travels);//构建Adapter
        listView.setAdapter(travelAdapter);//放入List视图
        
        if(travels.size() > 9){
        	travelList.setFooterHidden(false);
        }else{
        	travelList.setFooterHidden(true);
        }
		
		// Both the pull-to-refresh and the load-more states are ended, whichever one started the
		// load.
		travelList.onRefreshComplete();
		
		travelList.onLoadComplete();
    }
    
    TravelListAdapter travelAdapter;
    
    @Override
    public final void onRefresh(){
    	loadUpdateTime();
    	
    	noDataView.setVisibility(View.GONE);
    	
    	// Loading runs off the UI thread on a new Thread each time it is pulled.
    	new Thread(new LoadTravelListTask(this)).start();
    }

    @Override
    public final void onLoadMore(){
    	new Thread(new LoadMoreTravelTask(this)).start();
    }
  
    /** 嵌入动态刷新  */
    private void updatereceiver(){
    	IntentFilter i = new IntentFilter();
		i.addAction("cn.alvovia.broadcast.refreshtravelbroadcast");
		// Registration sets receiverRegistered so stopRefreshReceiver can unregister exactly once.
		activity.registerReceiver(refreshReceiver, i);//注册广播监听
		receiverRegistered=true;
    }
    
	/**
	 * Field initializers run before onCreate, so this handler and the receiver below hold this
	 * activity from construction.
	 */
	Handler refreshHandler = new TravelListHandler(this);
	
	public BroadcastReceiver refreshReceiver = new RefreshTravelReceiver(this);
	
	Timer refreshTimer = new Timer();  
	
}
