package cn.alvovia.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.alvovia.account.TeamPresenter;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.TeamEntity;
import cn.alvovia.service.UserManager;

/**
 * A tap on a team makes it the working team (AppConfig and the stored user), clears its "new" mark,
 * sets the tab badges, and opens the main list through TeamListHandler2.
 */
final class TeamListOpenClickListener implements AdapterView.OnItemClickListener {
    final TeamListActivity activity;

    TeamListOpenClickListener(TeamListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TeamEntity team = (TeamEntity) activity.teamList.get(position);
        AppConfig.teamId = team.getTeamId();
        AppConfig.teamUserId = team.getTeamUserId();
        AppConfig.roleId = team.getRoleId();
        new UserManager(activity).setCurrentTeamAndRole(AppConfig.teamId, AppConfig.teamUserId, AppConfig.roleId);
        new TeamPresenter(activity).clearNewTeamFlag(AppConfig.loginId, AppConfig.teamId);
        TeamListActivity.updateRefreshFlags(activity, position);
        new TeamListHandler2(activity, activity).showDefaultProgress();
    }
}
