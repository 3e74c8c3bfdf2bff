/*
 * Builds the expandable company list on an activity screen. initViews wires up the pull-down view,
 * the add-button popup and the search box, then bindCompanyList groups locally stored customers
 * under their companies and hands them to CompanyManageAdapter. A pull-down refresh starts
 * LoadDataRunnable on a new thread when a network is available, and onRefreshComplete sends
 * message 2 to ListHandler. expandableListView is static, so the last instance to run initViews
 * owns it.
 */
package cn.alvovia.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.adapter.CompanyManageAdapter;
import cn.alvovia.dao.RefreshTimeDao;
import cn.alvovia.entity.CompanyEntity;
import cn.alvovia.entity.CustomerEntity;
import cn.alvovia.entity.RefreshTimeEntity;
import cn.alvovia.listviewutil.PullDownExpandView;
import cn.alvovia.listviewutil.RefreshListener;
import cn.alvovia.service.CompanyService;
import cn.alvovia.service.CustomerService;
import cn.alvovia.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

public final class CompanyListView implements RefreshListener {
	CompanyService companyDao;
	List groups;
	List companies;
	public CompanyManageAdapter companyAdapter;
	PullDownExpandView pullDownView;
	public static ExpandableListView expandableListView;
	private final int refreshMsgWhat = 10;
	private final int loadMsgWhat = 11;
	Handler handler;
	AutoCompleteTextView searchInput;
	final String[] addChoices = new String[] { "手机通讯录导入", "手动添加", "取消" };
	PopupWindow addPopup;
	CustomerService customerDao;
	Activity activity;
	Context context;

	/**
	 * The constructor only stores its arguments. initViews must run before refresh callbacks or
	 * prepareAddPopup use pullDownView, searchInput or the services.
	 */
	public CompanyListView(Activity a, Context c) {
		this.handler = new ListHandler(this);
		this.activity = a;
		this.context = c;
	}

	/**
	 * Order matters here: groups and both services are created, and expandableListView is
	 * assigned, before bindCompanyList reads them. refreshUpdateTime also needs pullDownView to be
	 * set first.
	 */
	public final void initViews() {
		groups = new ArrayList();
		companyDao = new CompanyService(context);
		customerDao = new CustomerService(context);
		pullDownView = (PullDownExpandView) activity
				.findViewById(R.id.listview);
		pullDownView.onLoadComplete();
		pullDownView.setRefreshListener(this);
		pullDownView.enableRefresh(true);
		refreshUpdateTime();
		expandableListView = pullDownView.getListView();
		expandableListView.setGroupIndicator(null);// 去掉默认带的箭头
		ImageView addButton = (ImageView) activity
				.findViewById(R.id.addButton);
		addButton.setOnClickListener(new PopupShowListener(this));
		searchInput = (AutoCompleteTextView) activity
				.findViewById(R.id.search);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		bindCompanyList();
	}

	private void bindCompanyList() {
		List<CustomerEntity> clist = customerDao.listCustomerPage(AppConfig.loginId,AppConfig.teamId);
		companies = companyDao.listCompanies(AppConfig.loginId, AppConfig.teamId);
		// The LinkedHashMap keeps companies in list order, keyed by company id. A duplicate id
		// keeps the later entity but stays at the first one's position.
		HashMap<Object,CompanyEntity> hmap=new LinkedHashMap<Object,CompanyEntity>();
		for(CompanyEntity c:(List<CompanyEntity>)companies){
			hmap.put(c.getCompanyId(), c);
		}
		// A customer whose company id matches no company is dropped. The others are appended to
		// their company's existing list, or to a new list if it has none.
		for(CustomerEntity cus:clist){
			CompanyEntity cpentity = hmap.get(cus.getCompanyId());
			if(cpentity!=null){
				List<CustomerEntity> lcus=cpentity.getCustomerList();
				if(lcus==null){
					lcus=new ArrayList<CustomerEntity>();
				}
				lcus.add(cus);
				cpentity.setCustomerList(lcus);
			}
		}
		Set<Entry<Object, CompanyEntity>> set=hmap.entrySet(); 
		for(Entry entry:set){
			groups.add(entry.getValue());
		}
		// With no companies, an online device shows LoadDataHelper's progress while the adapter is
		// still built over the empty list. An offline device gets a single placeholder group named
		// "无" with count 0.
		if (groups.size() == 0) {// 群组信息为空从服务端取数据
			if (CommonUtil.isNetworkAvailable(context)) {
				new LoadDataHelper(this,context).showDefaultProgressIfConnected();
			} else {
				CompanyEntity com=new CompanyEntity();
				com.setName("无");
				com.setCount(0);
				groups.add(com);
			}
		}
		companyAdapter = new CompanyManageAdapter(context, groups,
				activity);
		expandableListView.setAdapter(companyAdapter);
		expandableListView.setCacheColorHint(Color.TRANSPARENT);
		expandableListView.setOnGroupExpandListener(new OuterSingleExpandListener(this));
		pullDownView.onLoadComplete();
		expandableListView.setOnChildClickListener(new OuterCustomerClickListener(this));
	}

	private void refreshUpdateTime() {
		// Shows the stored customer refresh time (action 6), or the current time as yyyy-MM-dd
		// HH:mm:ss when none is stored. The returned entity must be non-null.
		RefreshTimeDao refreshdao = new RefreshTimeDao(context);
		// 6: 客户
		RefreshTimeEntity ret = refreshdao.findByLoginTeamAction(
				AppConfig.loginId, AppConfig.teamId,
				6);
		if (ret.getUpdateTime() != null) {
			pullDownView.setUpdateTime(ret.getUpdateTime());
		} else {
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String dateString = format.format(new Date(System
					.currentTimeMillis()));
			pullDownView.setUpdateTime(dateString);
		}
	}

	/**
	 * 创建添加弹窗，正在显示时将其关闭
	 */
	static void prepareAddPopup(CompanyListView view) {
		// The popup is created once and reused, with -2 being WRAP_CONTENT for both sizes. The
		// background drawable lets the outside touches set just above dismiss it.
		if (view.addPopup == null) {
			view.addPopup = new PopupWindow(view.activity.getLayoutInflater()
					.inflate(R.layout.adddialog, null), -2, -2);
			view.addPopup.setOutsideTouchable(true);
			view.addPopup.setFocusable(true);
			view.addPopup.update();
			view.addPopup.setBackgroundDrawable(new BitmapDrawable());
			Button addCustomerButton = (Button) view.addPopup.getContentView()
					.findViewById(R.id.addCustomer);
			((Button) view.addPopup.getContentView()
					.findViewById(R.id.addCompany))
					.setOnClickListener(new AddCompanyClickListener(view));
			addCustomerButton.setOnClickListener(new AddChoiceDialogClickListener(view));
		}
		// This method never shows the popup; it only dismisses one that is already showing.
		if (view.addPopup.isShowing()) {
			view.addPopup.dismiss();
		}
	}

	@Override
	public final void onPullDownRefresh() {
		refreshUpdateTime();
		searchInput.setVisibility(View.VISIBLE);
		if (CommonUtil.isNetworkAvailable(context)) {
			new Thread(new LoadDataRunnable(this))
					.start();
		} else {// 未连接网络处理方式
			// When offline, the refresh finishes at once so the pull-down indicator stops.
			pullDownView.onRefreshComplete();
		}
	}

	@Override
	public final void onRefreshComplete() {
		// Message 2 is what ListHandler receives to finish the refresh.
		handler.obtainMessage(2).sendToTarget();
	}
}
