package cn.alvovia.messages;

import static cn.alvovia.AppTestSupport.MOBILE;
import static cn.alvovia.AppTestSupport.PASSWORD;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import cn.alvovia.AppTestSupport;
import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.listviewutil.PullDownView;
import cn.alvovia.util.CryptoUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Small helpers shared by the message tests: the signed-in account's team, messages posted through the server. */
final class Msgs {
	static int teamId, teamUserId;

	private Msgs() {
	}

	/** Starts the server, makes the account and remembers its team and team user id. */
	static void setUp() throws Exception {
		// Robolectric's stand-in networks have no type names; a phone's are "WIFI" and "MOBILE" (Wi-Fi is off here).
		ConnectivityManager cm = (ConnectivityManager) AppTestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo())
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		// A phone with its card in; each test gets a fresh card folder, AppConfig read the first one when it was loaded.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppConfig.storagePath = Environment.getExternalStorageDirectory().getPath();
		AppConfig.rootPath = AppConfig.storagePath + "/alvovia/";
		AppConfig.downloadTasks.clear();
		AppConfig.downloadIds.clear();
		AppConfig.uploadQueue.clear();
		AppTestSupport.startServer();
		AppTestSupport.createAccount(MOBILE, PASSWORD);
		JSONObject team = AppTestSupport.call("team/obtainlist", "mobile", MOBILE, "password", CryptoUtils.encrypt(PASSWORD))
				.getJSONObject("result").getJSONArray("list").getJSONObject(0);
		teamId = team.getInt("teamId");
		teamUserId = team.getInt("teamUserId");
	}

	static final String OTHER = "13800000002", OTHER_PASSWORD = "secret2";

	/** Invites OTHER (李四) into the account's team and registers it; returns its team user id there. */
	static int addOther() throws Exception {
		JSONObject r = AppTestSupport.call("user/invitation", "mobile", MOBILE, "password", CryptoUtils.encrypt(PASSWORD),
				"teamId", teamId, "list", "[{\"newName\":\"李四\",\"newMobile\":\"" + OTHER
						+ "\",\"newEmail\":\"ls@example.com\",\"newTitle\":\"工程师\"}]");
		int tu = r.getJSONObject("result").getJSONArray("results").getJSONObject(0).getInt("teamUserId");
		AppTestSupport.createAccount(OTHER, OTHER_PASSWORD);
		return tu;
	}

	/** Sends a message from OTHER to the account; returns its id. */
	static int postFromOther(String html) throws Exception {
		JSONObject r = AppTestSupport.call("message/addorupdate", "mobile", OTHER, "password", CryptoUtils.encrypt(OTHER_PASSWORD),
				"teamId", teamId, "messageId", "", "message", html, "targets", "[\"" + teamUserId + "\"]", "attachment", "[]",
				"isReply", 0, "status", 1);
		return r.getJSONObject("result").getInt("messageId");
	}

	/** The colleague sends a message with a picture and three files, and uploads them. */
	static int postWithFiles() throws Exception {
		String[][] files = { { "photo", "jpg" }, { "plan", "pdf" }, { "notes", "txt" }, { "budget", "xls" } };
		JSONArray list = new JSONArray();
		for (String[] f : files)
			list.put(new JSONObject().put("guid", "g-" + f[0]).put("fileName", f[0]).put("type", f[1]).put("size", 2).put("flag", "0"));
		String pwd = CryptoUtils.encrypt(Msgs.OTHER_PASSWORD);
		int mid = AppTestSupport.call("message/addorupdate", "mobile", Msgs.OTHER, "password", pwd, "teamId", Msgs.teamId,
				"messageId", "", "message", "资料", "targets", "[\"" + Msgs.teamUserId + "\"]", "attachment", list.toString(),
				"isReply", 0, "status", 1).getJSONObject("result").getInt("messageId");
		ByteArrayOutputStream jpg = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
		for (String[] f : files) {
			HttpURLConnection c = (HttpURLConnection) new URL(AppTestSupport.server.getUrl() + "message/" + Msgs.OTHER + "/" + pwd
					+ "/" + Msgs.teamId + "/" + mid + "/g-" + f[0] + "/1.0/2").openConnection();
			c.setDoOutput(true);
			c.setRequestMethod("PUT");
			OutputStream out = c.getOutputStream();
			out.write(f[1].equals("jpg") ? jpg.toByteArray() : ("content of " + f[0]).getBytes("UTF-8"));
			out.close();
			c.getInputStream().close();
		}
		return mid;
	}

	/** Sends a message from the account to itself, as another device of the same user would; returns its id. */
	static int post(String text, JSONArray attachment) throws Exception {
		JSONObject r = AppTestSupport.call("message/addorupdate", "mobile", MOBILE, "password", CryptoUtils.encrypt(PASSWORD),
				"teamId", teamId, "messageId", "", "message", text, "targets", "[\"" + teamUserId + "\"]", "attachment",
				attachment == null ? "[]" : attachment.toString(), "isReply", 0, "status", 1);
		return r.getJSONObject("result").getInt("messageId");
	}

	static ListView list(Activity main) {
		return ((PullDownView) main.findViewById(R.id.listview)).getListView();
	}

	/** Taps row i of the message list (after the list's header views). */
	static void tap(Activity main, int i) {
		ListView list = list(main);
		int p = list.getHeaderViewsCount() + i;
		View row = list.getAdapter().getView(p, null, list);
		list.performItemClick(row, p, p);
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) throws Exception {
		Class<?> c = o.getClass();
		while (true) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
			}
		}
	}
}
