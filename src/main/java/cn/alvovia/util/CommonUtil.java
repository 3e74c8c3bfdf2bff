/*
 * Static helpers for the app's screens: date picking, device and network queries, file copying,
 * URL building, keyboard and window handling, and small string and validation checks. The methods
 * keep no state of their own. The date picker pairs with DateSetListener, which writes the chosen
 * day into the TextView's tag in the same pattern showDatePicker reads back. getFullUrl hands its
 * result to encodeUrlFileName.
 */
package cn.alvovia.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.EmployeeEntity;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommonUtil {

	/**
	 * @category 弹出日历
	 * @param ctx 上下文
	 * @param textView 将要显示日期的控件
	 * @return 对话框
	 */
	public static Dialog showDatePicker(final Context ctx, final TextView textView) {
		// The dialog opens on today unless the tag holds a "yyyy-MM-dd HH:mm:ss" string such as
		// DateSetListener stores. An unparsable tag is logged and today is kept.
		final Calendar calendar = Calendar.getInstance(); 
		Object objValue = textView.getTag();
		if(objValue != null && !"".equals(objValue.toString())){
			SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date date = sdFormat.parse(objValue.toString());
				calendar.setTime(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
    	         
        // Calendar.MONTH is zero-based, which matches what DatePickerDialog expects, so it is
        // passed on unchanged.
        return new DatePickerDialog(ctx,
        		new DateSetListener(textView),
        		 calendar.get(Calendar.YEAR),         
        		 calendar.get(Calendar.MONTH),         
        		 calendar.get(Calendar.DAY_OF_MONTH)
        ); 
	}

	/**
	 * @category 获取设备基本信息
	 * @param ctx 上下文
	 * @param info 获取的设备信息类别
	 * @return 设备信息字符串
	 */
	public static String getDeviceInfo(Context ctx, int info) throws PackageManager.NameNotFoundException{
		// Any code outside 1 to 4 reaches the default case and returns the empty string. Only code
		// 4 can throw NameNotFoundException.
		String infoStr = "";
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		switch(info){
			case 1:
				infoStr = tm.getDeviceId(); // 手机串号
				break;
			case 2:
				infoStr = Build.VERSION.RELEASE; // 操作系统版本
				break;
			case 3:
				infoStr = Build.MODEL; // 手机型号
				break;
			case 4:
				PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
				infoStr = pInfo.versionName; // 版本号
				break;
			default:
				break;
		}
		return infoStr;
	}
	
	/**
	 * @category 将已经存在的文件拷贝到文件缓存根目录
	 * @param source 源文件
	 * @param dest 目标文件
	 * @param override 覆盖已存在的目标文件
	 */
	public static String copyFile(final String source,
			final String dest, final Boolean override) {
		// Returns null when the source is missing, is not a regular file, is unreadable, or the
		// copy throws. Returns dest without copying when dest exists and override is false, so the
		// existing file is kept.
		final File sourceFile = new File(source);
        final File destFile = new File(dest);
        if (!sourceFile.exists()) {
        	return null;
        }

        if (!sourceFile.isFile()) {
            return null;
        }

        if (!sourceFile.canRead()) {
            return null;
        }

        // Missing parent folders are created first so that the FileOutputStream below can open
        // dest.
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }

        if (destFile.exists() && override) {
        	destFile.delete();
        } else if (destFile.exists()) {
        	return dest;
        }
        
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
        	in = new FileInputStream(sourceFile);
        	out = new FileOutputStream(destFile);
        	final byte[] bt = new byte[1024];
            int count;
            // Copies in 1 KB chunks until read returns -1 at end of file.
            while ((count = in.read(bt)) > 0) {
                out.write(bt, 0, count);
            }
            // The streams are closed here and again in finally. The second close has no effect,
            // and the finally block covers the path where an exception is thrown.
            in.close();
            out.close();
        } catch (Exception e) {
        	Log.e("readfile", e.getMessage());
        	return null;
        } finally {
        	closeQuietly(in);
        	closeQuietly(out);
        }
		
		return dest;
	}
	
	
	/**
	 * Null is ignored and an IOException from close is swallowed, so this can run in finally
	 * blocks without replacing the original outcome.
	 */
	public static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			// already closed or unusable; nothing more to release
		}
	}

	/**
	 * @category activity切换动画,由右滑入
	 * @param activity
	 */
	public static void slideInFromRight(Activity activity) {
		activity.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}
	
	/**
	 * @category activity切换动画,由左滑入
	 */
	public static void slideInFromLeft(Activity activity) {
		activity.overridePendingTransition(
				android.R.anim.slide_in_left, 
				android.R.anim.slide_out_right);
	}
	
	/**
	 * @category 显示消息提示
	 */
	public static void showToast(Context activity, String content) {
		Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * @category 比较时间,前一时间早于后一时间时返回true
	 * @param time1
	 * @param time2
	 * @return
	 */
	public static boolean isLessThan(long time1, long time2) {
		if (time1 < time2) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * @category 检测网络是否可用
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Shows the "connect to a network" toast whenever it returns false, including when the
		// connectivity service is missing. isNetworkConnected below makes the same check silently.
		boolean netState = false;
		
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager == null) {
			Log.i("NetWorkState", "Unavailabel");
			CommonUtil.showToast(context, "请先连接网络");
		} else {
			NetworkInfo[] info = connManager.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					// One interface in the CONNECTED state is enough, and the loop stops at the
					// first one it finds.
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						Log.i("NetWorkState", "Availabel");
						netState = true;
						break;
					}
				}
			}
			if(!netState){
				CommonUtil.showToast(context, "请先连接网络");
			}
		}
		
		return netState;
	}
	
	/**
	 * @category 检测intent是否可解析
	 * @param context
	 * @param intent
	 * @return
	 */
	public static boolean isIntentResolvable(Context context, Intent intent) {
	    final PackageManager pm = context.getPackageManager();
	    List<ResolveInfo> list = 
	        pm.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
	    // True when at least one activity can handle the intent, so callers can check before
	    // calling startActivity.
	    return list.size() > 0;
	}
	
	/**
	 * @category 检查空串
	 * @param txtView
	 * @return
	 */
	public static boolean isEmpty(TextView txtView) {
		// A null view counts as empty; text made only of whitespace does not.
		if (txtView == null || "".equals(txtView.getText().toString())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @category 判断email格式是否正确
	 * @param email
	 * @return
	 */
	public static boolean isValidEmail(String email) {
		// Accepts word characters, dots and hyphens before the '@'. After it comes either dotted
		// domain labels or a bracketed three-number prefix, then a final part of 2 to 4 letters or
		// 1 to 3 digits and an optional ']'. A domain with no dot fails.
		String str = "^([\\w-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)"
				+ "|(([\\w-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";

		Pattern pattern = Pattern.compile(str);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}
	
	/**
	 * @category 将员工列表中的id转换为数组
	 * @param employees
	 * @return
	 */
	public static String[] toUserIdArray(List<EmployeeEntity> employees) {
		// The ids keep the list order; an empty list gives an empty array.
		String[] userIds = new String[employees.size()];
		for (int i = 0; i < employees.size(); i++) {
			userIds[i] = Integer.toString(employees.get(i).getTeamUserId());
		}
		return userIds;
	}
	
	/**
	 * 将传入的 URL 地址转换为 URLConnection 可以接受的形式，特别是对于文件名中
	 * 的“#”和空格编码
	 * @category 对URL进行编码,对文件名进行UTF-8编码
	 * @param url
	 */
	public static String encodeUrlFileName(String url) {
		// Only the part after the last '/' is encoded, so "dir/a b#1.jpg" becomes
		// "dir/a%20b%231.jpg" and the path stays as it is.
		String fileName = url.substring(url.lastIndexOf("/")+1);
		// With no '/' in the url, lastIndexOf returns -1, so path is empty and the whole string is
		// encoded.
		String path = url.substring(0, url.lastIndexOf("/")+1);
		try {
			// URLEncoder writes spaces as '+', which a URL path does not read as a space, so each
			// '+' is turned into %20.
			fileName = URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
			url = path + fileName;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			url = null;
		}
		return url;
	}

	/**
	 * @category 服务器返回的相对路径加上服务器地址,并对文件名编码; 已是http地址的只编码文件名
	 * @param url
	 */
	public static String getFullUrl(String url) {
		if (!url.startsWith("http")) {
			// One leading '/' is dropped before serverUrl is prepended, so "/files/a b.jpg"
			// becomes serverUrl + "files/a%20b.jpg". The "http" prefix test also matches "https"
			// addresses.
			url = AppConfig.serverUrl + (url.startsWith("/") ? url.substring(1) : url);
		}
		return encodeUrlFileName(url);
	}

	/**
	 * @category SD卡可用时才能下载
	 */
	public static boolean canStoreDownload(Context context) {
		// True only when external storage is mounted with read and write access.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * @category 隐藏软键盘
	 */
	public static void hideSoftKeyboard(Activity activity) {
		hideSoftKeyboard(activity, 0);
	}

	public static void hideSoftKeyboard(Activity activity, int flags) {
		// Nothing happens when no view has focus, because the window token comes from the focused
		// view.
		View view = activity.getCurrentFocus();
		if (view != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), flags);
		}
	}

	public static void removeWindowView(Context context, View view) {
		// A view with no parent is not attached to the window, so removeView is skipped for it.
		if (view != null && view.getParent() != null) {
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(view);
		}
	}
	
	/**
	 * @category 判断网络是否可用
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		// Same test as isNetworkAvailable but with no toast or logging. It also returns false when
		// the service or its network list is null.
		boolean netState = false;
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);		
		if (connManager != null) {
			NetworkInfo[] info = connManager.getAllNetworkInfo();
			
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						netState = true;
						return netState;
					}
				}
			}
		}
		return netState;
	}
	
	/**
	 * 将拼音set集合转换为字符串用逗号分隔 
	 * @param str
	 * @return
	 */
	public static String joinSetToString(String str){
		// The set's entries are joined with commas in its iteration order, then lowercased. An
		// empty set gives the empty string.
		Set <String> pinyinSet = PinyinUtils.getPinyinSet(str);
		// 名称为空时没有拼音
		if (pinyinSet == null) {
			return "";
		}
		StringBuilder pinyinStr = new StringBuilder();
		int index = 0;
		 for(String string : pinyinSet){
			 // index counts the entries so that the last one is appended without a trailing comma.
			 if(index==pinyinSet.size()-1){
				 pinyinStr.append(string);
			 }else{
				 pinyinStr.append(string+",");
			 }
			 index++;
		 }
		return pinyinStr.toString().toLowerCase();
	}
	
}
