/*
 * Full-screen splash shown at launch. Each onResume either finishes, when AppConfig.exitRequested
 * is set, or starts the push service with a device id, loads the locally stored user, empties the
 * "update" folder under AppConfig.rootPath, and starts LoadPageLoginTask on a new thread when the
 * network is up, or LoadPageDelayTask otherwise. Those tasks and LoadPageHandler receive this
 * activity. onResume relies on the context field that onCreate sets.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.account.RegisterPresenter;
import cn.alvovia.account.TeamPresenter;
import cn.alvovia.entity.TeamEntity;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.service.UserManager;
import cn.alvovia.util.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LoadPageActivity extends BaseLoginActivity {
//加载页
	protected Intent pushIntent = new Intent("com.apns.APNService.START");
	UserManager dataStore;
	UserEntity user;
	RegisterPresenter presenter;
	Context context;
	Intent intent;
	public int  screenWidth;
	public int screenHeight;
	TeamPresenter updater;
	LinearLayout loadingLayout;
	ImageView logoView;
	Handler handler = new LoadPageHandler(this);
	List items = new ArrayList();
	List<TeamEntity> pending;
	public String deviceId;
	/**
	 * Shared by all instances and built lazily the first time an id has to be generated, then
	 * reused.
	 */
	private static Random random = null;
	private static char[] alphabet = null;

	/**
	 * Deletes only the direct children of a directory, returning false at the first child that
	 * cannot be deleted, such as a non-empty subfolder. The directory itself is kept, and a path
	 * that is no directory returns true. onResume ignores the result.
	 */
	private static boolean deleteRecursively(File f) {
		if (f.isDirectory()) {
			String[] children = f.list();
			for (int i = 0; i < children.length; ++i)
				if (!new File(f, children[i]).delete())
					return false;
		}
		return true;
	}

	//获取屏幕大小
	public final int getScreenDimension(boolean s) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (s)
			return dm.widthPixels;
		return dm.heightPixels;
	}

	//跳转到登入页面
	public final void gotoEntrance() {
		intent = new Intent();
		intent.setClass(this, EntranceActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must precede setContentView, or Android throws; the full-screen
		// flags are set before the layout too.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		logoView = (ImageView) findViewById(R.id.logo);
		//注册presenter resource
		context = this;
		screenWidth = getScreenDimension(true);
		screenHeight = getScreenDimension(false);
		presenter = new RegisterPresenter(context);
		intent = new Intent();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before finishing, so the next launch is not closed at once.
		if (AppConfig.exitRequested== true ) {
			AppConfig.exitRequested= false;
			finish();
		} else {
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = telephonyManager.getDeviceId();
			// Only building the extras and startService are inside the try, so a failure there is
			// printed and startup goes on.
			try {
				pushIntent.putExtra("ch", "YOUR_PUSH_CHANNEL_ID");
				String devId;
				//无设备号时生成20位随机标识
				if (deviceId == null) {
					if (random == null) {
						random = new Random();
						alphabet = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
					}
					char[] passwd = new char[20];
					for (int i = 0; i < passwd.length; i++) {
						passwd[i] = alphabet[random.nextInt(alphabet.length)];
					}
					devId = new String(passwd);
				} else {
					devId = deviceId;
				}
				pushIntent.putExtra("devId", devId);
				startService(pushIntent);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			dataStore = new UserManager(context);
			user = dataStore.loadLocalUser();//读取本地user文件
			// rootPath is joined directly to "update", e.g. rootPath "/data/x/" gives
			// "/data/x/update"; a null rootPath becomes "null" through String.valueOf.
			deleteRecursively(new File(new StringBuilder(String.valueOf(AppConfig.rootPath))
					.append("update").toString()));
			// Both branches run their task on a new plain thread, so onResume returns without
			// waiting for login or delay.
			if (CommonUtil.isNetworkAvailable(context)) {//网络可用
				LoadPageLoginTask loginTask = new LoadPageLoginTask(this);
				Thread loginThread = new Thread(loginTask);
				loginThread.start();
			} else {
				LoadPageDelayTask delayTask = new LoadPageDelayTask(this);
				Thread delayThread = new Thread(delayTask);
				delayThread.start();
			}
		}
	}
}
