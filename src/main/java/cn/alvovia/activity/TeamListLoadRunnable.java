package cn.alvovia.activity;

import android.os.Message;

import cn.alvovia.config.AppConfig;
import cn.alvovia.net.ApiException;

/**
 * Pull-down refresh of the team list: fetches the teams from the server (team/obtainlist), then
 * posts the stored list (with its "创建团队" row) to the handler as what 1; 2 carries an
 * ApiException, 3 is any other failure.
 */
final class TeamListLoadRunnable implements Runnable {
    final TeamListActivity activity;

    TeamListLoadRunnable(TeamListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg;
        try {
            activity.teamPresenter.fetchTeams(AppConfig.mobile, AppConfig.password);
            msg = activity.handler.obtainMessage(1, activity.teamPresenter.loadTeams());
        } catch (ApiException e) {
            msg = activity.handler.obtainMessage(2, e);
        } catch (Exception e) {
            e.printStackTrace();
            msg = activity.handler.obtainMessage(3);
        }
        msg.sendToTarget();
    }
}
