package cn.alvovia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cn.alvovia.activity.LoginActivity;
import cn.alvovia.config.AppConfig;
import cn.alvovia.server.AlvoviaServer;
import cn.alvovia.service.SegmentSyncService;
import cn.alvovia.util.CryptoUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared test support: the replacement server on a loopback port, accounts made through it, sign-in
 * through LoginActivity, and running the app's background threads (HandlerHelp tasks, Runnables)
 * to completion on the paused main looper.
 *
 * Typical use: {@code server = AppTestSupport.startServer(); AppTestSupport.createAccount(M, P);
 * Activity main = AppTestSupport.signIn(M, P); ... AppTestSupport.stopServer();}
 */
public final class AppTestSupport {
	public static final String MOBILE = "13800000001";
	public static final String PASSWORD = "secret1";
	public static final String NAME = "张三";
	public static final String COMPANY = "测试公司";

	public static AlvoviaServer server;

	private AppTestSupport() {
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts a fresh server on a loopback port, points AppConfig.serverUrl at it and clears the signed-in state. */
	public static AlvoviaServer startServer() throws Exception {
		server = new AlvoviaServer(0).start();
		AppConfig.serverUrl = server.getUrl();
		AppConfig.mobile = "";
		AppConfig.password = "";
		AppConfig.loginId = 0;
		AppConfig.teamId = 0;
		AppConfig.teamUserId = 0;
		AppConfig.roleId = 0;
		AppConfig.tabIndex = 100;
		AppConfig.exitRequested = false;
		AppConfig.sendMessageFlag = false;
		AppConfig.needsRefresh = false;
		AppConfig.hasNewVersion = false;
		AppConfig.forceUpgrade = false;
		return server;
	}

	public static void stopServer() {
		if (server != null)
			server.stop();
		server = null;
	}

	/**
	 * Posts one call to the server the way the app does ({"version","ctype","params"}) and returns
	 * its reply {"status":..,"result":{..}}. keyValues are the params; a password is sent as given.
	 */
	public static JSONObject call(String path, Object... keyValues) throws Exception {
		JSONObject params = new JSONObject();
		for (int i = 0; i < keyValues.length; i += 2)
			params.put((String) keyValues[i], keyValues[i + 1]);
		JSONObject body = new JSONObject().put("version", "1.0").put("ctype", "2").put("params", params);
		HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + path).openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
		OutputStream out = c.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		JSONObject reply = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
		in.close();
		return reply;
	}

	/** A call signed in as mobile/password in teamId; returns its result, or throws on an error status. */
	public static JSONObject signedCall(String mobile, String password, int teamId, String path, Object... keyValues) throws Exception {
		Object[] all = new Object[keyValues.length + 6];
		all[0] = "mobile";
		all[1] = mobile;
		all[2] = "password";
		all[3] = CryptoUtils.encrypt(password);
		all[4] = "teamId";
		all[5] = teamId;
		System.arraycopy(keyValues, 0, all, 6, keyValues.length);
		JSONObject reply = call(path, all);
		if (reply.getInt("status") != 20000)
			throw new IllegalStateException(reply.toString());
		return reply.getJSONObject("result");
	}

	/** Registers an account (and its own team, named after the company) through the server, as RegisterInfoActivity would. */
	public static JSONObject createAccount(String mobile, String password) throws Exception {
		call("user/verificationcode", "mobile", mobile, "type", 2);
		JSONObject reply = call("user/register", "mobile", mobile, "password", CryptoUtils.encrypt(password), "name", NAME,
				"email", "zs@example.com", "company", COMPANY, "title", "经理", "code", server.getSmsCode(mobile));
		if (reply.getInt("status") != 20000)
			throw new IllegalStateException(reply.toString());
		return reply.getJSONObject("result");
	}

	/** Fetches the phone-number prefixes, as LoadPageActivity does before any phone check. */
	public static void syncSegments() throws Exception {
		new SegmentSyncService(app()).syncSegments();
	}

	/**
	 * Signs in by typing into LoginActivity and pressing its login button, then opens the screen
	 * LoginTask chose (MainListInfoActivity for one team, else TeamListActivity) and returns it.
	 */
	public static Activity signIn(String mobile, String password) throws Exception {
		syncSegments();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.EntranceFunphonenumEt, mobile);
		type(login, R.id.EntranceFunpwdEt, password);
		login.findViewById(R.id.EntranceFunloginBtn).performClick();
		settle();
		return startNext();
	}

	public static void type(Activity activity, int editTextId, String text) {
		((EditText) activity.findViewById(editTextId)).setText(text);
	}

	/**
	 * Runs the app's background work to completion: idles the main looper until no thread is
	 * running app code (HandlerHelp tasks, the startup and list Runnables) and nothing is queued.
	 * Threads that never end (the 60 s SMS countdown, looper threads) are not waited for.
	 */
	public static void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		int quiet = 0;
		while (quiet < 2) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean busy = false;
			for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
				if (e.getKey() != Thread.currentThread() && e.getKey().isAlive() && isAppWork(e.getKey(), e.getValue()))
					busy = true;
			quiet = busy || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("background work did not finish");
			Thread.sleep(busy ? 20 : 5);
		}
	}

	/** running app code, or an app thread ("Thread-N", as new Thread(runnable) names it) not yet into its run() */
	private static boolean isAppWork(Thread thread, StackTraceElement[] stack) {
		boolean app = false, starting = thread.getName().matches("Thread-\\d+");
		for (StackTraceElement f : stack) {
			String c = f.getClassName();
			if (c.endsWith("CountdownRunnable") || (c.equals("android.os.Looper") && f.getMethodName().equals("loop")))
				return false;
			if (c.startsWith("cn.alvovia.") && !c.startsWith("cn.alvovia.server."))
				app = true;
			if (!c.equals("java.lang.Thread"))
				starting = false;
		}
		return app || starting;
	}

	/** The intent of the last activity started (by any screen or task), or null; older ones are dropped. */
	public static Intent nextStarted() {
		Intent last = shadowOf(app()).getNextStartedActivity();
		shadowOf(app()).clearNextStartedActivities();
		return last;
	}

	/** Creates, starts and resumes the last started activity (as the system would), settles, and returns it. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T startNext() throws Exception {
		Intent intent = nextStarted();
		if (intent == null)
			throw new AssertionError("no activity was started");
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** The texts of the visible TextViews (and Buttons, EditTexts) under a view, in layout order. */
	public static ArrayList<String> visibleTexts(View view) {
		ArrayList<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, ArrayList<String> texts) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof android.widget.TextView) {
			android.widget.TextView t = (android.widget.TextView) view;
			String s = t.getText().length() > 0 ? t.getText().toString()
					: t.getHint() == null ? "" : "[" + t.getHint() + "]";
			if (!s.isEmpty())
				texts.add(s);
		}
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
				collect(((android.view.ViewGroup) view).getChildAt(i), texts);
	}
}
