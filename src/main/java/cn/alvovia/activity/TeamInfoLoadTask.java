package cn.alvovia.activity;

import android.content.Context;
import android.view.View;

import cn.alvovia.config.AppConfig;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.util.DateUtil;

/**
 * Loads the current team (team/obtaindetail, then the local row) into the team edit screen.
 */
final class TeamInfoLoadTask extends HandlerHelp {
	final TeamInfoEditActivity activity;

	protected TeamInfoLoadTask(TeamInfoEditActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		activity.teamName = activity.team.getName();
		activity.teamNameEt.setText(activity.teamName);
		// Same labels as TeamInfoActivity: type 1 is 正式, any other type 试用; limit 0 is 无.
		activity.teamTypeTv.setText(activity.team.getType() == 1 ? "正式" : "试用");
		activity.numLimitTv.setText(activity.team.getUserLimit() == 0 ? "无" : activity.team.getUserLimit() + "");
		activity.trialEndTv.setText(DateUtil.reformatDate(activity.team.getEndDate(), "yyyy-MM-dd"));
		// Only the team's admin may delete it.
		activity.deleteBtn.setVisibility(activity.team.getRoleId() == 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public final void doRequest() throws ApiException {
		activity.team = activity.teamManager.loadTeamDetail(AppConfig.teamId);
	}
}
