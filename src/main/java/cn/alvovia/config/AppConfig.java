package cn.alvovia.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import android.os.Environment;
import cn.alvovia.entity.QueueEntity;

/**
 * The app's shared state: the signed-in user and team, the current tab, the refresh and
 * badge flags, the upload queue, the downloads in progress, update info and storage paths.
 * Strings default to "" (BaseAPI.filterParam compares with "").
 */
public class AppConfig {

	/** Base URL of the server's API (trailing "/"): system property "alvovia.server", else this machine. */
	public static String serverUrl = System.getProperty("alvovia.server", "http://localhost:8090/");

	/** signed-in user: login phone, encrypted password, ids; loginId also names the user's cache folder */
	public static String mobile = "";
	public static String password = "";
	public static int loginId;
	public static int teamId;
	public static int teamUserId;
	public static int roleId;

	/** current tab (100 messages, 200 files, 300 address book, 400 groups, 500 customers, 600 travel) */
	public static int tabIndex = 100;
	public static int pageIndex = 1;

	/** the server has newer data for a tab (badges) */
	public static boolean messageUpdated;
	public static boolean clientUpdated;
	public static boolean teamUserUpdated;
	public static boolean travelUpdated;
	public static boolean groupUpdated;

	/** local data changed: reload the tab's list on resume */
	public static boolean addressRefreshNeeded;
	public static boolean groupRefreshNeeded;
	public static boolean customerRefreshNeeded;
	public static boolean needsRefresh;

	public static boolean exitRequested;
	public static boolean sendMessageFlag;
	public static boolean messageShown;
	public static boolean showPoints;
	public static boolean showTitle;
	public static List pendingList = new ArrayList();

	/** update info from the login reply */
	public static boolean hasNewVersion;
	public static boolean forceUpgrade;
	public static boolean updateChecked;
	public static boolean updateDialogShown;
	public static String updateUrl = "";
	public static String updateMessage = "";

	/** customerId → the note list request made for it */
	public static Map noteCache = new HashMap();
	/** messages and travels waiting to be sent by UploadComponentService */
	public static LinkedList<QueueEntity> uploadQueue = new LinkedList<QueueEntity>();
	/** attachment id → the FileRow of a download in progress */
	public static Map downloadTasks = new HashMap();
	/** folder+name → DownloadManager id of an image download */
	public static Map<String, Long> downloadIds = new HashMap<String, Long>();

	/** external storage root (no trailing "/") and the app's folder in it */
	public static String storagePath = Environment.getExternalStorageDirectory().getPath();
	public static String rootPath = storagePath + "/alvovia/";
}
