/*
 * Common base for the app's logged-in screens. onCreate does the shared window setup (no title
 * bar, portrait), caches the screen size and the telephony service, and keeps the launch intent
 * and saved state in public fields for subclasses. On every resume, onResume looks for a locally
 * stored user: if one exists, its credentials are copied into the static AppConfig fields; if not,
 * the user is sent to EntranceActivity and this screen finishes. Subclasses must call
 * super.onCreate before setContentView, because they rely on context being set there and on the
 * title feature being requested first.
 */
package cn.alvovia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alvovia.account.IntentHolder;
import cn.alvovia.account.RouteRegistry;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.service.UserManager;
import cn.alvovia.util.CommonUtil;

public abstract class BaseActivity extends Activity{
	//context
	public Context context;
	//屏幕宽度
	public int screenWidth;
	//屏幕高度
	public int screenHeight;
	/**
	 * Computed once per instance when the field initializer runs, and it ends with a slash so file
	 * names can be appended directly.
	 */
	public final String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/alvovia/";
	//电话服务
	TelephonyManager telephonyManager;
	public Bundle savedState;
	public Intent launchIntent, newIntent;
	public IntentHolder intentHolder = new IntentHolder();
	/**
	 * Maps the SIM state to a Chinese status label; any state without its own case falls to the
	 * default label, so the result is never null.
	 */
	public static String getSimStateText(TelephonyManager simService){
			String stateDesc=null;
			switch(simService.getSimState()){
			case TelephonyManager.SIM_STATE_ABSENT:
				stateDesc = "无卡"; break;
			case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
				stateDesc="需要NetworkPIN解锁"; break;
			case TelephonyManager.SIM_STATE_PIN_REQUIRED:
				stateDesc="需要PIN解锁"; break;
			case TelephonyManager.SIM_STATE_PUK_REQUIRED:
				stateDesc="需要PUK解锁"; break;
			case TelephonyManager.SIM_STATE_READY:
				stateDesc="良好"; break;
			case TelephonyManager.SIM_STATE_UNKNOWN:
				stateDesc="未知状态"; break;
			default :
				stateDesc="正常";
			}
			return stateDesc;
	}
	/**
	 * 添加用户事件
	 * @param activityName
	 * @param activityType
	 * @param resultId
	 * @param moduleType
	 */
	public static void recordEvent(String activityName,Class activityType,int resultId,int moduleType){
		RouteRegistry.registerName(resultId, activityName);
		RouteRegistry.registerClass(resultId, activityType);
		RouteRegistry.registerCode(activityName, moduleType);
	}

	/**
	 * Get Screen Dimension
	 * @param isWidth 是否宽度
	 * @return
	 */
	public int getScreenDimension(boolean isWidth)
	{
		// Reads the default display's metrics at call time, so both values are in pixels.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return isWidth?dm.widthPixels:dm.heightPixels;
	}
	public final Button findButton(int id) {
	      return (Button) findViewById(id);
	}
	public final ImageButton findImageButton(int id) {
		 return (ImageButton) findViewById(id);
	}
	public final EditText findEditText(int id) {
		 return (EditText) findViewById(id);
	}
	public final TextView findTextView(int id) {
		 return (TextView) findViewById(id);
	}
	public final ListView findListView(int id) {
		 return (ListView) findViewById(id);
	}
	protected final ImageView findImageView(int id){
		return (ImageView)findViewById(id);
	}
	protected final CheckBox findCheckBox(int id)
	{
		return (CheckBox)findViewById(id);
	}
	/**
	 * 返回键监听
	 */
	@Override
	public void onBackPressed() {
		// Finish comes first and the transition override follows it, so the slide pair applies to
		// this finish.
		this.finish();
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// launchIntent is set only here, so it keeps the first intent even after onNewIntent
		// changes what getIntent() returns.
		savedState = savedInstanceState;
		com.c.a.a.a_2.a().a(this);
        com.umeng.a.a_2.a();
		launchIntent = this.getIntent();
		// Must run before any subclass calls setContentView, because requestWindowFeature throws
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// onResume and the subclasses' onCreate both read context, so it is set here before they
		// run.
		this.context = this;
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.screenWidth = getScreenDimension(true);
    	this.screenHeight = getScreenDimension(false);
    	this.telephonyManager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);

	}
	
     @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only getIntent() is updated; launchIntent still holds the intent the activity was
		// created with.
		this.setIntent(intent);
	}
     @Override
	protected void onResume() {
    	 super.onResume();
    	 // Runs on each resume of every subclass, so a user missing from local storage is caught
    	 // whenever a screen comes back.
    	 UserManager us=new UserManager(context);
    	 UserEntity user=us.loadLocalUser();
    	 if(user!=null){
    		 AppConfig.mobile =user.getPhone();
    		 AppConfig.password =user.getPwd();
    		 AppConfig.teamId =user.getTeamId();
    		 AppConfig.teamUserId =user.getTeamUserId();
    		 AppConfig.loginId = user.getLoginId();
    	 }else{
    		 // tabIndex is set to 100 before EntranceActivity starts, and finish() removes this
    		 // screen so back cannot return to it without a user.
    		 AppConfig.tabIndex=100;
    		 Intent intent =new Intent(this,EntranceActivity.class);
    		 CommonUtil.showToast(context, "用户信息丢失，请重新登录");
             startActivity(intent);
             this.finish();
    	 }
	}
}
