/*
 * Base activity for a main screen with a sliding side menu of six tabs (message, data, address
 * book, group, customer, travel express) and a "more" drop-down popup; subclasses supply the show*
 * methods that render each tab. State is shared through static AppConfig fields (tabIndex, the
 * *Updated flags, team and user ids) and through static view fields, so the static updateBadges
 * and hideMorePopup act on the views bound by the latest onCreate. onCreate must therefore run
 * before initTabs, updateBadges or any click handler. onResume handles a "sendMessage" intent by
 * recomputing update flags from stored refresh times, then loads the local user into AppConfig and
 * the menu header.
 */
package cn.alvovia.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.account.TeamPresenter;
import cn.alvovia.dao.RefreshTimeDao;
import cn.alvovia.entity.RefreshTimeEntity;
import cn.alvovia.entity.TeamEntity;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.service.UserManager;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.util.DateUtil;
import cn.alvovia.widget.WebImageView;
import cn.alvovia.widget.app.SlidingFragmentActivity;
import cn.alvovia.widget.lib.SlidingMenu;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MainActivity extends SlidingFragmentActivity {
	public ImageView selectedTab;

	/**
	 * Static and shared by all instances; null means the popup is closed, and every closing path
	 * resets it to null so showMenu(View) can toggle on that check.
	 */
	protected static PopupWindow morePopup;

	/**
	 * Bound in onCreate and replaced by the view passed to showMenu(View); hideMorePopup, more and
	 * run dereference it, so it must be set before they run.
	 */
	static View moreButton;

	public ImageView messageTab,dataTab,addressbookTab,groupTab,customerTab,travelexpressTab;
	/**
	 * Badge dots kept static so updateBadges can be static; they point at views from the most
	 * recent onCreate.
	 */
	static ImageView messagePointView,addressbookPointView,dataPointView,groupPointView,travelexpressPointView,customerPointView,morePointView;
	TextView nameText, titleText;
	WebImageView photoView;
	List items = new ArrayList();

	/**
	 * Compares the team's stored date with the stored refresh time. A blank remote time always
	 * yields true. A blank local date falls back to "1900-01-01 00:00:00", so any remote time is
	 * compared with that early date. Otherwise the result is CommonUtil.isLessThan with the
	 * remote time first, and swapping the arguments changes the outcome.
	 */
	private static boolean isRefreshNeeded(String localDate,String remoteDate) {
		boolean result = false;
		if (remoteDate == null || remoteDate.trim().isEmpty()) {
			return true;
		}

		localDate = localDate == null || localDate.trim().isEmpty() ? "1900-01-01 00:00:00"
				: localDate;
		Date servertime = DateUtil.parseDate(remoteDate);
		Date localtime = DateUtil.parseDate(localDate);
		result = CommonUtil.isLessThan(servertime.getTime(), localtime.getTime());
		return result;
	}

	public abstract void showMessage();

	private ImageView findImageView(int id) {
		return (ImageView) findViewById(id);
	}

	public final ImageButton findImageButton(int id) {
		return (ImageButton) findViewById(id);
	}

	/**
	 * Closing path callable from other classes; moreButton is always set when morePopup is
	 * non-null, because showMenu(View) assigns it before creating the popup.
	 */
	public static void hideMorePopup() {
		if (morePopup != null) {
			morePopup.dismiss();
			moreButton.setBackgroundResource(R.drawable.away);
			morePopup = null;
		}
	}

	/**
	 * The "more" dot shows when any of the five flags is set; the message flag drives both the
	 * message and data dots, and no other flag touches the data dot.
	 */
	public static void updateBadges() {
		if (AppConfig.teamUserUpdated || AppConfig.clientUpdated || AppConfig.groupUpdated || AppConfig.messageUpdated|| AppConfig.travelUpdated) {
			morePointView.setVisibility(View.VISIBLE);
		} else {
			morePointView.setVisibility(View.GONE);
		}
		
		if (AppConfig.teamUserUpdated) {
			addressbookPointView.setVisibility(View.VISIBLE);
		} else {
			addressbookPointView.setVisibility(View.GONE);
		}
        
		if (AppConfig.messageUpdated) {
			messagePointView.setVisibility(View.VISIBLE);
			dataPointView.setVisibility(View.VISIBLE);				
		} else {
			messagePointView.setVisibility(View.GONE);
			dataPointView.setVisibility(View.GONE);				
		}
		
		if (AppConfig.travelUpdated) {
			travelexpressPointView.setVisibility(View.VISIBLE);
		} else {
			travelexpressPointView.setVisibility(View.GONE);
		}
		
		if (AppConfig.clientUpdated) {
			customerPointView.setVisibility(View.VISIBLE);
		} else {
			customerPointView.setVisibility(View.GONE);
		}
		
		if (AppConfig.groupUpdated) {
			groupPointView.setVisibility(View.VISIBLE);
		} else {
			groupPointView.setVisibility(View.GONE);
		}
	}

	/**
	 * The parameter shadows the field; all six backgrounds are hidden first, so exactly one stays
	 * visible, and a null argument throws only after all are hidden.
	 */
	protected final void highlightTab(ImageView selectedTab) {

		messageTab.setVisibility(View.INVISIBLE);
		dataTab.setVisibility(View.INVISIBLE);
		addressbookTab.setVisibility(View.INVISIBLE);
		groupTab.setVisibility(View.INVISIBLE);
		customerTab.setVisibility(View.INVISIBLE);
		travelexpressTab.setVisibility(View.INVISIBLE);

		selectedTab.setVisibility(View.VISIBLE);
	}

	/**
	 * Opens the tab named by the "MODULE_KEY" extra (100 message, 200 data, 300 address book, 400
	 * group, 500 customer, 600 travel express; 100 when absent) and highlights it. messageShown then
	 * tells the subclass's onCreate that the start tab is already on screen.
	 */
	protected final void initTabs() {
		AppConfig.tabIndex = getIntent().getIntExtra("MODULE_KEY", 100);
		switch (AppConfig.tabIndex) {
		case 200:
			showData();
			selectedTab = dataTab;
			break;
		case 300:
			showAddressBook();
			selectedTab = addressbookTab;
			break;
		case 400:
			showGroup();
			selectedTab = groupTab;
			break;
		case 500:
			showCustomer();
			selectedTab = customerTab;
			break;
		case 600:
			showTravelExpress();
			selectedTab = travelexpressTab;
			break;
		default:
			// Any other value, such as 700, is stored back as 100 so the switch in run maps it to
			// the message tab.
			AppConfig.tabIndex = 100;
			showMessage();
			selectedTab = messageTab;
		}
		highlightTab(selectedTab);
		AppConfig.messageShown = true;
	}


	/**
	 * Click handler for the items in the "more" popup, dispatched by view id; the password and
	 * objection screens open only when a network is available, yet the popup still closes.
	 */
	public void more(View view) {
		switch (view.getId()) {
		case R.id.personInfo:
			startActivity(new Intent(this, PersonInfoActivity.class)); 
			break;
		case R.id.modifyPass:
			if(CommonUtil.isNetworkAvailable(this)) {
				Intent intent = new Intent(MainActivity.this,ForgetPwdActivity.class);
				intent.putExtra("opt", "modifyPwd");
				startActivity(intent);								
			}
			break;
		case R.id.teamList:
			Intent intent = new Intent(this, TeamListActivity.class);
			intent.putExtra("title", "changeTeam");
			startActivity(intent);
			break;
		case R.id.teamInfo:
			startActivity(new Intent(this, TeamInfoActivity.class));
			break;
		case R.id.setting:
			startActivity(new Intent(this, SetupActivity.class));
			break;
		case R.id.objection:
			if(CommonUtil.isNetworkAvailable(this)){
				startActivity(new Intent(this, ObjectionActivity.class));
			}
			break;
		// tabIndex 100 makes the message tab the default afterwards. The stored user is cleared;
		// the entrance screen opens, and this activity finishes, only when a user row was removed.
		// Notifications are cancelled in every case.
		case R.id.logOut:
			UserManager userservice = new UserManager(this);
			AppConfig.tabIndex = 100;
			if (userservice.clearLocalUser() > 0) {
				startActivity(new Intent(this, EntranceActivity.class));
				finish();
			}
			NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			nm.cancelAll();
			break;
		}

		// Runs after every branch, logout included and any unmatched id, so the button returns to
		// its closed look.
		moreButton.setBackgroundResource(R.drawable.away);
		if (morePopup != null) {
			morePopup.dismiss();
			morePopup = null;
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The lookups below run after the menu frame is set as the behind view; an id that is not
		// found leaves its field null, and later calls on it would throw.
		setBehindContentView(getLayoutInflater().inflate(R.layout.menu_frame, null));
		nameText = ((TextView) this.findViewById(R.id.nameView));
		titleText = ((TextView) this.findViewById(R.id.titleView));
		photoView = ((WebImageView) this.findViewById(R.id.photo));

		SlidingMenu slidingMenu = getSlidingMenu();
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.setTouchModeAbove(1);

		moreButton = findImageView(R.id.more);

		messageTab = findImageView(R.id.messageback);
		dataTab = findImageView(R.id.databack);
		addressbookTab = findImageView(R.id.addressbookback);
		groupTab = findImageView(R.id.groupback);
		customerTab = findImageView(R.id.customerback);
		travelexpressTab = findImageView(R.id.travelexpressback);
		
		messagePointView = findImageView(R.id.messagePoint);
		addressbookPointView = findImageView(R.id.addressbookPoint);
		dataPointView = findImageView(R.id.dataPoint);
		groupPointView = (ImageView) findImageView(R.id.groupPoint);
		travelexpressPointView = (ImageView) findImageView(R.id.travelexpressPoint);
		customerPointView = (ImageView) findImageView(R.id.customerPoint);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent lets onResume read the new sendMessage and teamid extras
		// instead of those of the launching intent.
		this.setIntent(intent);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		if(getIntent() != null && getIntent().getBooleanExtra("sendMessage", false)){
			AppConfig.sendMessageFlag = true;
		}
		// Returns to the message tab with paging reset to page 1 and the pending list emptied,
		// then toggles the sliding menu; the flag is cleared so this runs once.
		if(AppConfig.needsRefresh) {
			showMessage();
			highlightTab(messageTab);
			AppConfig.needsRefresh = false;
			AppConfig.pageIndex = 1;
			AppConfig.pageIndex = 1;
			AppConfig.pendingList.clear();
			toggle();
		}
		
		// The teamid extra must be non-blank and not "0"; for example "12" sets teamId 12, while
		// "0" or " " clears the flag, opens the team list, finishes and returns before the user
		// load below. A non-numeric value makes Integer.parseInt throw NumberFormatException.
		if(AppConfig.sendMessageFlag) {
			AppConfig.tabIndex = 100;
			AppConfig.messageUpdated = true;
			AppConfig.pageIndex = 1;
			AppConfig.pageIndex = 1;
			if(getIntent() != null && getIntent().getStringExtra("teamid") != null && !getIntent().getStringExtra("teamid").trim().isEmpty() && !getIntent().getStringExtra("teamid").equals("0")) {
				AppConfig.teamId = Integer.parseInt(getIntent().getStringExtra("teamid"));
			}else{
				AppConfig.sendMessageFlag = false;
				startActivity(new Intent(MainActivity.this, TeamListActivity.class));
				finish();
				return;
			}
			TeamPresenter tp = new TeamPresenter(MainActivity.this);
			TeamEntity team = tp.getCurrentTeam();
			RefreshTimeDao rtd = new RefreshTimeDao(MainActivity.this);
			Map<Integer, RefreshTimeEntity> rtm = new HashMap<Integer, RefreshTimeEntity>();
			
			// keys: 1 message, 4 travel express, 6 client, 7 team user, 2 group
			RefreshTimeEntity tmessage = rtd.findByLoginTeamAction(AppConfig.loginId, AppConfig.teamId, 1);
			rtm.put(1 ,tmessage);
			RefreshTimeEntity ttravelexpress = rtd.findByLoginTeamAction(AppConfig.loginId, AppConfig.teamId, 4);
			rtm.put(4 ,ttravelexpress );
			RefreshTimeEntity tclient = rtd.findByLoginTeamAction(AppConfig.loginId, AppConfig.teamId, 6);
			rtm.put(6 ,tclient );
			RefreshTimeEntity tuser = rtd.findByLoginTeamAction(AppConfig.loginId, AppConfig.teamId, 7);
			rtm.put(7 ,tuser);
			RefreshTimeEntity tgroup = rtd.findByLoginTeamAction(AppConfig.loginId, AppConfig.teamId, 2);
			rtm.put(2 ,tgroup);

			// Each flag compares the current team's stored date with the refresh time saved for
			// that action key; a blank refresh time marks the section as updated.
			AppConfig.messageUpdated = isRefreshNeeded(team.getMessageDate(), rtm.get(1).getUpdateTime());
			AppConfig.clientUpdated = isRefreshNeeded(team.getClientDate(), rtm.get(6).getUpdateTime());
			AppConfig.teamUserUpdated = isRefreshNeeded(team.getTeamUserDate(), rtm.get(7).getUpdateTime()); 
			AppConfig.travelUpdated = isRefreshNeeded(team.getTravelDate(), rtm.get(4).getUpdateTime());
			AppConfig.groupUpdated = isRefreshNeeded(team.getGroupDate(),rtm.get(2).getUpdateTime());
			AppConfig.teamUserId = team.getTeamUserId();
			AppConfig.roleId = team.getRoleId();
			// Records the chosen team, team user and role through TeamPresenter and UserManager
			// before the badges are drawn.
			tp.clearNewTeamFlag(AppConfig.loginId, AppConfig.teamId);
			(new UserManager(MainActivity.this)).setCurrentTeamAndRole(AppConfig.teamId, AppConfig.teamUserId, AppConfig.roleId);
			
			// Badges are refreshed before the menu toggles so the dots are current when it shows.
			MainActivity.updateBadges();
			toggle();
			AppConfig.sendMessageFlag = false;
			new MainRefreshTask(MainActivity.this, MainActivity.this).showDefaultProgressIfConnected();
			// Clearing the intent keeps a later resume from repeating this branch; the getIntent()
			// null checks above cover that case.
			setIntent(null);
			
			
		}
		
		// Runs on every resume unless the team-list path returned early; with no stored user, the
		// tab resets to message and the entrance screen opens with a toast asking the user to log
		// in again.
		UserManager userservice = new UserManager(this);
		UserEntity me = new UserEntity();
		me = userservice.loadLocalUser();
		if (me == null) {
			AppConfig.tabIndex = 100;
			
			Intent intent = new Intent(this, EntranceActivity.class);
			CommonUtil.showToast(MainActivity.this, "未获取到用户信息，请重新登录");
			startActivity(intent);
			finish();
		} else {
			// Runs after the sendMessage branch, so these values replace the teamId and teamUserId
			// set there.
			AppConfig.mobile = me.getPhone();
			AppConfig.password = me.getPwd();
			AppConfig.teamId = me.getTeamId();
			AppConfig.teamUserId = me.getTeamUserId();
			AppConfig.loginId = me.getLoginId();
			if (me.getName() != null) {
				nameText.setText(me.getName().toString());
			}
			// A title such as "Manager" shows as "(Manager)"; a null or blank title clears the
			// text.
			if (me.getTitle() != null && !me.getTitle().toString().trim().isEmpty()) {
				titleText.setText("(" + me.getTitle().toString() + ")");
			} else {
				titleText.setText("");
			}

			if (me.getPhoto() != null && !me.getPhoto().trim().isEmpty()) {
				// The cache file name is the text after the last "/", e.g. "img/u/a.jpg" gives
				// "a.jpg", stored under /alvovia/<teamUserId>/avatar/.
				photoView.loadImageOrClear(CommonUtil.getFullUrl(me.getPhoto()),
						"/alvovia/"+AppConfig.teamUserId+"/avatar/",me.getPhoto().substring(
								(me.getPhoto().lastIndexOf("/") + 1)));
			}
			


			// A .nomedia file tells Android's media scanner to skip the folder; a failure to
			// create it is only printed, and the check repeats on each resume.
			File nomedia = new File(AppConfig.rootPath + ".nomedia");
			if (!nomedia.exists()) {
				try {
					nomedia.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// The upgrade dialog appears only when an update exists and is forced; its two
			// listeners decide what each button does.
			if (AppConfig.hasNewVersion && AppConfig.forceUpgrade) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
							dialog.setMessage(AppConfig.updateMessage);
							dialog.setTitle("提示");
							dialog.setPositiveButton("立即升级",new MainUpdateDialogListener(MainActivity.this));
							dialog.setNegativeButton("下次再说",new MainCancelDialogListener(MainActivity.this));
							dialog.create().show();
			}

		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that reaches the activity closes an open popup and restores the button's closed
		// look before normal handling.
		if (morePopup != null && morePopup.isShowing()) {
			morePopup.dismiss();
			morePopup = null;
			moreButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.away));
		}
		return super.onTouchEvent(event);
	}

	public abstract void showData();

	public abstract void showGroup();

	public abstract void showAddressBook();

	public abstract void showCustomer();

	public abstract void showTravelExpress();
	
	/**
	 * Tab click handler: sets tabIndex and renders the tab, then maps tabIndex back to its
	 * background view; for example R.id.group gives 400 and groupTab. An unmatched id leaves
	 * tabIndex unchanged, so the current tab is highlighted again.
	 */
	public void run(View view) {
		switch (view.getId()) {
		case R.id.message:
			AppConfig.tabIndex = 100;
			showMessage();
			break;
		case R.id.data:
			AppConfig.tabIndex = 200;
			showData();
			break;
		case R.id.addressbook:
			AppConfig.tabIndex = 300;
			showAddressBook();
			break;
		case R.id.group:
			AppConfig.tabIndex = 400;
			showGroup();
			break;
		case R.id.customer:
			AppConfig.tabIndex = 500;
			showCustomer();
			break;
		case R.id.travelexpress:
			AppConfig.tabIndex = 600;
			showTravelExpress();
			break;
		}

		// A tabIndex outside 100–600 leaves selectedTab at its previous value.
		switch (AppConfig.tabIndex) {
		case 100:
			selectedTab = messageTab;
			break;
		case 200:
			selectedTab = dataTab;
			break;
		case 300:
			selectedTab = addressbookTab;
			break;
		case 400:
			selectedTab = groupTab;
			break;
		case 500:
			selectedTab = customerTab;
			break;
		case 600:
			selectedTab = travelexpressTab;
			break;
		}
		highlightTab(selectedTab);
		
		toggle();
		moreButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.away));

		if (morePopup != null && morePopup.isShowing()) {
			morePopup.dismiss();
			morePopup = null;
		}
	}
	
	/**
	 * The view argument is ignored; this form suits a layout onClick attribute.
	 */
	public void showBehind(View more) {
		showMenu();
	}
	
	/**
	 * Each opening of the sliding menu refreshes the badge dots from the AppConfig flags.
	 */
	@Override
	public void showMenu() {
		super.showMenu();
		MainActivity.updateBadges();
	}

	/**
	 * Toggles the "more" popup, unlike showMenu(), which opens the sliding menu; screens at least
	 * 720 px wide shift it 303 px left, others 215 px, always 10 px up, e.g. 1080 px gives -303
	 * and 480 px gives -215.
	 */
	public void showMenu(View more) {

		moreButton = more;

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		int HORIZONTALOFFSET = 0;

		if (displayMetrics.widthPixels >= 720) {
			HORIZONTALOFFSET = 0 - 303;
		} else {
			HORIZONTALOFFSET = 0 - 215;
		}

		if (morePopup == null) {
			View layout = getLayoutInflater().inflate(R.layout.more,null);
			morePopup = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			morePopup.showAsDropDown(more, HORIZONTALOFFSET, -10);
			more.setBackgroundDrawable(getResources().getDrawable(R.drawable.open));
		} else {
			more.setBackgroundDrawable(getResources().getDrawable(R.drawable.away));
			morePopup.dismiss();
			morePopup = null;
		}
	}

	
	
}
