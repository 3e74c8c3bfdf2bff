/*
 * Base for the login-flow screens: it does the same window setup as BaseActivity but has no
 * stored-user check on resume. refreshSyncDates compares each date on a TeamEntity with the last
 * refresh time stored for the current AppConfig.loginId and teamId, then sets the matching
 * AppConfig update flag.
 */
package cn.alvovia.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import cn.alvovia.config.AppConfig;
import cn.alvovia.dao.RefreshTimeDao;
import cn.alvovia.entity.RefreshTimeEntity;
import cn.alvovia.entity.TeamEntity;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.util.DateUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseLoginActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		com.c.a.a.a_2.a().a(this);
		com.umeng.a.a_2.a();
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void onBackPressed()
	{
		this.finish();
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	public final void refreshSyncDates(final TeamEntity team)
	{
		// Action codes used: 1 message, 2 group, 4 travel, 6 client, 7 team user. Each lookup must
		// return an entity, since getUpdateTime is called on it without a null check.
		RefreshTimeDao refreshTimeDao = new RefreshTimeDao(this);
		Map<Integer, RefreshTimeEntity> refreshTimes = new HashMap<Integer, RefreshTimeEntity>();
		refreshTimes
				.put(1, refreshTimeDao.findByLoginTeamAction(
						AppConfig.loginId, AppConfig.teamId, 1));
		refreshTimes.put(4, refreshTimeDao
				.findByLoginTeamAction(AppConfig.loginId, AppConfig.teamId,
						4));
		refreshTimes.put(6, refreshTimeDao.findByLoginTeamAction(
				AppConfig.loginId, AppConfig.teamId, 6));
		refreshTimes.put(7, refreshTimeDao
				.findByLoginTeamAction(AppConfig.loginId, AppConfig.teamId,
						7));
		refreshTimes
				.put(2, refreshTimeDao.findByLoginTeamAction(
						AppConfig.loginId, AppConfig.teamId, 2));

		AppConfig.messageUpdated = isDateNotAfter(team.getMessageDate(),
				refreshTimes.get(1).getUpdateTime());
		AppConfig.clientUpdated = isDateNotAfter(team.getClientDate(),
				refreshTimes.get(6).getUpdateTime());
		AppConfig.teamUserUpdated = isDateNotAfter(team.getTeamUserDate(),
				refreshTimes.get(7).getUpdateTime());
		AppConfig.travelUpdated = isDateNotAfter(team.getTravelDate(),
				refreshTimes.get(4).getUpdateTime());
		AppConfig.groupUpdated = isDateNotAfter(team.getGroupDate(),
				refreshTimes.get(2).getUpdateTime());
	}

	/**
	 * A missing or blank sync time returns true at once. A missing target date is treated as
	 * 1900-01-01 00:00:00. Otherwise both are parsed to milliseconds and passed to
	 * CommonUtil.isLessThan, sync first and target second. For example, with target blank and sync
	 * "2000-01-01 00:00:00", the sync millis are compared against the 1900 millis.
	 */
	private static boolean isDateNotAfter(String target, String sync) {
		if ((sync == null) || (sync.trim().isEmpty())) {
			return true;
		}

		if ((target == null) || (target.trim().isEmpty())) {
			target = "1900-01-01 00:00:00";
		}
		return CommonUtil.isLessThan(DateUtil.parseDate(sync).getTime(), DateUtil.parseDate(target).getTime());
	}
}
