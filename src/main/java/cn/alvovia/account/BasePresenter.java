/*
 * Shared base for the presenters. It checks phone numbers against a list of allowed three-digit
 * prefixes, shows toasts from any thread, and sets the AppConfig "needs update" flags by comparing
 * a team's server dates with locally stored refresh times. Subclasses must set the public context
 * field before calling any instance method, because every instance method reads it.
 */
package cn.alvovia.account;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import cn.alvovia.R;
import cn.alvovia.dao.RefreshTimeDao;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.RefreshTimeEntity;
import cn.alvovia.entity.TeamEntity;
import cn.alvovia.service.SegmentSyncService;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.util.DateUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public abstract class BasePresenter {
	public Context context;
	private String[] phonePrefixes;

	public final boolean isValidPhone(String phone) {
		// The prefix list is loaded again on every call, so a change to the stored segments
		// applies at once. phone must be non-null, because isEmpty would throw on null.
		phonePrefixes = new SegmentSyncService(context).getSegments();
		if (phone.isEmpty()) {
			Resources res = context.getResources();
			showToast(res.getString(R.string.phone_null));
			return false;
		}
		// A number passes only if StringUtils.hasLength accepts it with 11 and its first three
		// characters are in the prefix list. For example, "13812345678" is checked against the
		// prefix "138".
		if (!StringUtils.hasLength(phone, 11)
				|| !Arrays.asList(phonePrefixes).contains(
						phone.substring(0, 3))) {
			Resources res = context.getResources();
			showToast(res.getString(R.string.phone_error));
			return false;
		}
		return true;
	}

	/**
	 * 校验手机号，不弹出提示
	 */
	public final boolean isPhoneValidSilently(String phone) {
		
		// Same checks as isValidPhone, but no toast is shown; an empty number simply returns
		// false.
		phonePrefixes = new SegmentSyncService(context).getSegments();
		if (!phone.isEmpty()) {
			if(StringUtils.hasLength(phone, 11) && Arrays.asList(phonePrefixes).contains(phone.substring(0, 3))){
				return true;
			}
		}
		return false;
		
	}
	
	public final boolean isAllowedPhone(String phone) {
		phonePrefixes = new SegmentSyncService(context).getSegments();
		// Unlike isValidPhone, there is no separate empty-number message; every failure shows the
		// phone_error toast.
		if (StringUtils.hasLength(phone, 11)
				&& Arrays.asList(phonePrefixes).contains(phone.substring(0, 3))) {
			return true;
		} else {
			Resources res = context.getResources();
			showToast(res.getString(R.string.phone_error));
		}
		return false;
	}

	public final void showToast(final String message) {
		// The login checks also run on a HandlerHelp worker thread, where no Toast can be made;
		// from there the toast is posted to the main thread.
		Runnable toast = new Runnable() {
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		};
		// Looper.myLooper() is null on a thread without a looper, and that case also takes the
		// post branch.
		if (Looper.myLooper() == Looper.getMainLooper())
			toast.run();
		else
			new Handler(Looper.getMainLooper()).post(toast);
	}

	/**
	 * Only leading and trailing whitespace is removed; the view must be non-null.
	 */
	public static String getTrimmedText(EditText view) {
		return view.getText().toString().trim();
	}

	public final void syncRefreshTimes(TeamEntity teamEntity) {
		// Each of the four records returned by findByLoginTeamAction is dereferenced below, so the
		// lookup must return an entity even when nothing is stored.
		RefreshTimeDao refreshTimeDao = new RefreshTimeDao(context);
		// 1: 消息, 4: 行程, 6: 客户, 7: 通讯录
		Map refreshTimeMap = new HashMap();
		refreshTimeMap
				.put(1,
						refreshTimeDao
								.findByLoginTeamAction(AppConfig.loginId,
										AppConfig.teamId,
										1));
		refreshTimeMap
				.put(4,
						refreshTimeDao
								.findByLoginTeamAction(AppConfig.loginId,
										AppConfig.teamId,
										4));
		refreshTimeMap
				.put(6,
						refreshTimeDao
								.findByLoginTeamAction(AppConfig.loginId,
										AppConfig.teamId,
										6));
		refreshTimeMap
				.put(7,
						refreshTimeDao
								.findByLoginTeamAction(AppConfig.loginId,
										AppConfig.teamId,
										7));
		// Map keys line up with the flags as follows: 1 is message, 6 is client, 7 is team user
		// and 4 is travel.
		AppConfig.messageUpdated = needsUpdate(teamEntity.getMessageDate(),
				((RefreshTimeEntity) refreshTimeMap
						.get(1)).getUpdateTime(),
				"msg");
		AppConfig.clientUpdated = needsUpdate(teamEntity.getClientDate(),
				((RefreshTimeEntity) refreshTimeMap
						.get(6)).getUpdateTime(),
				"customer");
		AppConfig.teamUserUpdated = needsUpdate(teamEntity.getTeamUserDate(),
				((RefreshTimeEntity) refreshTimeMap
						.get(7)).getUpdateTime(),
				"address");
		AppConfig.travelUpdated = needsUpdate(teamEntity.getTravelDate(),
				((RefreshTimeEntity) refreshTimeMap
						.get(4)).getUpdateTime(),
				"travel");
		// This flag is set last, after all four update flags have been written.
		AppConfig.updateChecked = true;
	}

	/**
	 * Returns true when the local time is missing or blank, and false when the server date is
	 * missing or blank. Otherwise it returns CommonUtil.isLessThan on the local and server times,
	 * both parsed to milliseconds. str is used only as a log label.
	 */
	private static boolean needsUpdate(String serverDate, String localDate,
			String str) {
		boolean a = false;
		if (localDate == null || localDate.trim().isEmpty()) {
			a = true;
		} else {
			if (serverDate != null && !serverDate.trim().isEmpty()) {
				Log.e("str", str);
				Log.e("local", "" + localDate);
				Log.e("server", "" + serverDate);
				Log.e("boolean",
						""
								+ CommonUtil.isLessThan(DateUtil.parseDate(localDate).getTime(),
										DateUtil.parseDate(serverDate).getTime()));
				a = CommonUtil.isLessThan(DateUtil.parseDate(localDate).getTime(),
						DateUtil.parseDate(serverDate).getTime());
			}
		}
		return a;
	}
}
