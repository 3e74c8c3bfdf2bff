package cn.alvovia.activity;

import android.content.Context;

import cn.alvovia.account.BasePresenter;
import cn.alvovia.api.params.TeamAddPm;
import cn.alvovia.config.AppConfig;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.TeamService;

import org.json.JSONException;

/**
 * Creates the team (team/add, stored locally by TeamService.addTeam). On success the screen goes
 * back to the team list; a null team leaves it open.
 */
final class TeamAddTask extends HandlerHelp {
    final TeamAddActivity activity;

    protected TeamAddTask(TeamAddActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        if (activity.team != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void doRequest() throws ApiException, JSONException {
        TeamAddPm pm = new TeamAddPm();
        pm.setMobile(AppConfig.mobile);
        pm.setPassword(AppConfig.password);
        pm.setTeamName(BasePresenter.getTrimmedText(activity.teamNameEt));
        activity.team = new TeamService(activity).addTeam(pm);
    }
}
