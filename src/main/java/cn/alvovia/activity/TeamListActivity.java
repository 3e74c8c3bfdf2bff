/*
 * Lists the user's teams in a pull-to-refresh list and decides, for a chosen team, which data
 * modules are stale. onCreate loads the teams synchronously through TeamPresenter and hands them,
 * together with addIntent, to TeamListAdapter. A pull-down re-stamps the update time and starts
 * TeamListLoadRunnable on a new thread; TeamListHandler is built around this activity.
 * updateRefreshFlags reads the locally stored refresh times and writes five flags into the static
 * AppConfig.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.account.TeamPresenter;
import cn.alvovia.adapter.TeamListAdapter;
import cn.alvovia.config.AppConfig;
import cn.alvovia.dao.RefreshTimeDao;
import cn.alvovia.entity.RefreshTimeEntity;
import cn.alvovia.entity.TeamEntity;
import cn.alvovia.listviewutil.OnPullDownListener;
import cn.alvovia.listviewutil.PullDownView;
import cn.alvovia.service.UserManager;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamListActivity extends BaseActivity implements OnPullDownListener  {
	/**
	 * onCreate replaces this with the presenter's result, and updateRefreshFlags indexes it by
	 * list position, so it must stay in the order the adapter shows.
	 */
	List teamList = new ArrayList();
	PullDownView pullDownView;
	ListView listView;
	TeamPresenter teamPresenter;
	int mark;
	Intent addIntent;
	Handler handler =new TeamListHandler(this);

	// 根据本地刷新时间和所选团队的更新时间，标记各模块是否需要刷新
	static void updateRefreshFlags(TeamListActivity activity, int position) {
		// Action codes map to modules as used below: 1 message, 2 group, 4 travel, 6 client and 7
		// team users. All five lookups are keyed by AppConfig.loginId and AppConfig.teamId.
		RefreshTimeDao refreshTimeDao = new RefreshTimeDao(activity.context);
		Map refreshTimes = new HashMap();
		refreshTimes.put(1, refreshTimeDao.findByLoginTeamAction(AppConfig.loginId, AppConfig.teamId, 1));
		refreshTimes.put(4, refreshTimeDao.findByLoginTeamAction(AppConfig.loginId, AppConfig.teamId, 4));
		refreshTimes.put(6, refreshTimeDao.findByLoginTeamAction(AppConfig.loginId, AppConfig.teamId, 6));
		refreshTimes.put(7, refreshTimeDao.findByLoginTeamAction(AppConfig.loginId, AppConfig.teamId, 7));
		refreshTimes.put(2, refreshTimeDao.findByLoginTeamAction(AppConfig.loginId, AppConfig.teamId, 2));
		// Each flag pairs a server date from the selected TeamEntity with the stored time for its
		// code; for example, getTravelDate is checked against code 4.
		AppConfig.messageUpdated = needsRefresh(((TeamEntity) activity.teamList.get(position)).getMessageDate(),
				((RefreshTimeEntity) refreshTimes.get(Integer.valueOf(1))).getUpdateTime());
		AppConfig.clientUpdated = needsRefresh(((TeamEntity) activity.teamList.get(position)).getClientDate(),
				((RefreshTimeEntity) refreshTimes.get(Integer.valueOf(6))).getUpdateTime());
		AppConfig.teamUserUpdated = needsRefresh(((TeamEntity) activity.teamList.get(position)).getTeamUserDate(),
				((RefreshTimeEntity) refreshTimes.get(Integer.valueOf(7))).getUpdateTime());
		AppConfig.travelUpdated = needsRefresh(((TeamEntity) activity.teamList.get(position)).getTravelDate(),
				((RefreshTimeEntity) refreshTimes.get(Integer.valueOf(4))).getUpdateTime());
		AppConfig.groupUpdated = needsRefresh(((TeamEntity) activity.teamList.get(position)).getGroupDate(),
				((RefreshTimeEntity) refreshTimes.get(Integer.valueOf(2))).getUpdateTime());
	}

	/**
	 * Returns true when the local time is null or blank, so a module that has never synced is
	 * always refreshed. Otherwise it returns CommonUtil.isLessThan on the two times in
	 * milliseconds, local first.
	 */
	static boolean needsRefresh(String serverLoadTime,String localLoadTime){
		if (localLoadTime == null || localLoadTime.trim().isEmpty()) {
			return true;
		}
		// A blank server time is swapped for a fixed early timestamp so it still parses, and the
		// stored local time is then compared against that early value.
		if (serverLoadTime == null || serverLoadTime.trim().isEmpty()) {
			serverLoadTime = "1900-01-01 00:00:00";
		}
		// DateUtil.parseDate must give non-null Dates for both strings, since getTime is called on
		// them directly.
		Date dbDate = DateUtil.parseDate(localLoadTime);
		Date stDate = DateUtil.parseDate(serverLoadTime);
		
		return CommonUtil.isLessThan(dbDate.getTime(), stDate.getTime());
	}
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.teamlist);
		TextView tvTitle = (TextView) this.findViewById(R.id.tvTitle);
		// A non-null "title" extra marks the change-team path. It picks this title, is forwarded
		// to TeamAddActivity through addIntent, and changes what back does.
		if(getIntent().getStringExtra("title")!=null)
		tvTitle.setText(context.getResources().getString(R.string.changeTeam));
		else tvTitle.setText(context.getResources().getString(R.string.selteam));
		ImageButton btnReturn = findImageButton(R.id.ReturnToEntrance);
		btnReturn.setVisibility(View.VISIBLE);
		mark = getIntent().getIntExtra("mark", 0);
		btnReturn.setOnClickListener(new TeamListBackClickListener(this));
		teamPresenter = new TeamPresenter(this);

		pullDownView = (PullDownView) findViewById(R.id.listview);
		pullDownView.enableRefresh(true);
		pullDownView.setOnPullDownListener(this);
		pullDownView.onLoadComplete();
		listView = pullDownView.getListView();
		listView.setDivider(null);
		listView.setSelector(R.color.teamListBg);
		teamPresenter = new TeamPresenter(this);
		addIntent = new Intent(context, TeamAddActivity.class);
		if(getIntent().getStringExtra("title")!=null)
		addIntent.putExtra("title", getIntent().getStringExtra("title"));
		
		// This first load runs on the UI thread; only pull-to-refresh loads on a worker thread.
		teamList = teamPresenter.loadTeams();
		
		// The adapter receives addIntent, which already carries the title extra when one was
		// given.
		TeamListAdapter adapter = new TeamListAdapter(this, teamList,addIntent);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TeamListOpenClickListener(this)
				);
		pullDownView.onLoadComplete();
		// The pull header shows the time of this initial load, in the same format that onRefresh
		// uses.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		pullDownView.setUpdateTime(simpleDateFormat.format(new Date(System
				.currentTimeMillis())));
	}

	@Override
	protected void onPause(){
		super.onPause();
		// Finishing on every pause means that leaving this screen for any other activity destroys
		// it, so it is rebuilt and its teams reloaded from onCreate when started again.
		finish();
	}
	/**
	 * Refresh is enabled on the pull view but this is empty, so only pull-down does any work.
	 */
	@Override
	public final void onLoadMore() {
	}
	@Override
	public final void onRefresh() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		pullDownView.setUpdateTime(simpleDateFormat.format(new Date(System
				.currentTimeMillis())));
		// TeamListLoadRunnable holds this activity and runs off the UI thread.
		new Thread(new TeamListLoadRunnable(this)).start();
	}
	@Override
	public void onBackPressed(){

		// On the change-team path, back reopens MainListInfoActivity at the tab stored in
		// AppConfig.tabIndex; onPause then finishes this activity.
		if(TeamListActivity.this.getIntent().getStringExtra("title")!=null){
			Intent intent = new Intent(TeamListActivity.this,MainListInfoActivity.class);
			intent.putExtra("MODULE_KEY", AppConfig.tabIndex);
			startActivity(intent);
		}
		else{			
		// With no title, back clears the stored user; when no user row was removed, back does
		// nothing, so the user stays until a team is chosen.
		if(new UserManager(TeamListActivity.this).clearLocalUser()>0){
			startActivity(new Intent(TeamListActivity.this,
					EntranceActivity.class));
			finish();
			}
		}
		// The slide animation runs on both paths, even when back did nothing. super.onBackPressed
		// is never called, so back never closes this screen by default.
		this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

	}
}
