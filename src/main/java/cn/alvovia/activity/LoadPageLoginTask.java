/*
 * Syncs segments, signs the stored user in again and picks the first screen. It times
 * syncSegments, prints the elapsed milliseconds and waits one second; with no stored user it calls
 * gotoEntrance. Otherwise it copies the stored user into AppConfig and keeps the locally stored
 * teams in activity.pending. It then logs in with the stored phone and password, fetches the
 * server's teams and compares them with pending to choose MainListInfoActivity or
 * TeamListActivity. Any exception along the way is posted to activity.handler as what 30000 with
 * the exception text.
 */
package cn.alvovia.activity;

import android.os.Message;

import cn.alvovia.config.AppConfig;
import cn.alvovia.account.TeamPresenter;
import cn.alvovia.entity.TeamEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.service.SegmentSyncService;
import cn.alvovia.service.UserManager;
import cn.alvovia.util.CommonUtil;

import java.util.List;

final class LoadPageLoginTask implements Runnable {
    final LoadPageActivity activity;

    LoadPageLoginTask(LoadPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            SegmentSyncService
                    segmentSyncService = new SegmentSyncService(
                    this.activity.context);
            long start = System.currentTimeMillis();
            segmentSyncService.syncSegments();
            long end = System.currentTimeMillis();
            System.out.println(end - start);
            Thread.sleep(1000);
            if (this.activity.user == null) {
                this.activity.gotoEntrance();
            } else {
                // AppConfig is filled from the stored user before login because fetchTeams below
                // reads mobile and password from it, and the team check reads teamId.
                this.activity.updater = new TeamPresenter(
                        this.activity.context);
                AppConfig.mobile = this.activity.user.getPhone();
                AppConfig.password = this.activity.user.getPwd();
                AppConfig.teamId = this.activity.user.getTeamId();
                AppConfig.teamUserId = this.activity.user.getTeamUserId();
                AppConfig.loginId = this.activity.user.getLoginId();
                AppConfig.roleId = this.activity.user.getRoleId();
                // pending holds the teams stored before this login; it serves as the old list in
                // the comparison below.
                this.activity.pending = this.activity.updater
                        .loadTeams();
                boolean sameTeam = false;
                // The third argument joins the two screen dimensions with an asterisk, so for
                // example 1080 and 1920 give "1080*1920". A false result sends the user to
                // gotoEntrance instead of any team screen.
                if (this.activity.presenter
                        .loginWithStoredPassword(
                                this.activity.user.getPhone(),
                                this.activity.user.getPwd(),
                                this.activity.getScreenDimension(true) + "*"
                                        + this.activity.getScreenDimension(false))) {
                    this.activity.updater.fetchTeams(AppConfig.mobile,
                            AppConfig.password);
                    // loadTeams is read again after fetchTeams, so the comparison uses the list as
                    // it stands after the fetch.
                    List<TeamEntity> fetchedTeams = this.activity.updater
                            .loadTeams();
                    // With exactly one fetched team, that team becomes current whatever the stored
                    // teamId was; it is saved through UserManager and its sync dates are
                    // refreshed.
                    if (fetchedTeams.size() == 1) {
                        AppConfig.teamId = fetchedTeams.get(0).getTeamId();
                        AppConfig.teamUserId = fetchedTeams.get(0).getTeamUserId();
                        AppConfig.roleId = fetchedTeams.get(0).getRoleId();
                        this.activity.refreshSyncDates(fetchedTeams
                                .get(0));
                        UserManager store = new UserManager(
                                this.activity.context);
                        store.setCurrentTeamAndRole(AppConfig.teamId,
                                AppConfig.teamUserId,
                                AppConfig.roleId);
                        this.activity.intent.putExtra("teamId",
                                AppConfig.teamId);
                        this.activity.intent.setClass(
                                this.activity.context,
                                MainListInfoActivity.class);
                    } else {
                        // the stored teams count as unchanged when every one is still in the fetched list
                        if (!fetchedTeams.isEmpty()
                                && this.activity.pending.size() == fetchedTeams
                                .size()) {
                            sameTeam = true;
                            for (TeamEntity team : this.activity.pending) {
                                boolean matchFound = false;
                                for (TeamEntity fetchedTeam : fetchedTeams) {
                                    if (team.getTeamId() == fetchedTeam
                                            .getTeamId()) {
                                        matchFound = true;
                                        break;
                                    }
                                }
                                if (!matchFound) {
                                    sameTeam = false;
                                    break;
                                }
                            }
                        }
                        // Keeping the old team also needs a non-zero AppConfig.teamId, which here
                        // still comes from the stored user. Failing either test sends the user to
                        // TeamListActivity to choose a team.
                        if ((sameTeam)
                                && (AppConfig.teamId != 0)) {
                            UserManager store = new UserManager(
                                    this.activity);
                            store.setCurrentTeamAndRole(AppConfig.teamId,
                                    AppConfig.teamUserId,
                                    AppConfig.roleId);
                            this.activity.intent.putExtra("teamId",
                                    AppConfig.teamId);
                            this.activity.intent.setClass(
                                    this.activity.context,
                                    MainListInfoActivity.class);
                            // Sync dates are refreshed for each fetched team whose teamUserId
                            // equals the current one.
                            for (TeamEntity team : fetchedTeams) {
                                if (team.getTeamUserId() == AppConfig.teamUserId) {
                                    this.activity.refreshSyncDates(team);
                                }
                            }
                        } else {
                            this.activity.intent.setClass(
                                    this.activity.context,
                                    TeamListActivity.class);
                        }
                    }
                    // Both team branches share these extras and tab index 100 before the launch.
                    this.activity.intent.putExtra("MODULE_KEY",
                            100);
                    AppConfig.tabIndex = 100;
                    this.activity.startActivity(this.activity.intent);
                    CommonUtil.slideInFromRight(this.activity);
                } else {
                    this.activity.gotoEntrance();
                }
            }
        } catch (ApiException e) {
            Message msg = new Message();
            msg.obj = e.getMessage();
            msg.what = 30000;

            this.activity.handler.sendMessage(msg);

            e.printStackTrace();
        } catch (Exception e) {
            Message msg = new Message();
            msg.obj = e.getMessage();
            msg.what = 30000;
            this.activity.handler.sendMessage(msg);
            e.printStackTrace();
        }
    }
}
