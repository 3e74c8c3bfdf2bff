/*
 * Loads the data for the current main-list tab, chosen by AppConfig.tabIndex, and reports the
 * outcome to refreshHandler as a message code. Tab 300 loads employees and sends 1. Tab 400 loads
 * employees and then groups and sends 2. Any other tab loads nothing and sends 0. An ApiException
 * sends 15 with the exception in obj.
 */
package cn.alvovia.activity;

import android.os.Message;

import cn.alvovia.config.AppConfig;
import cn.alvovia.net.ApiException;
import cn.alvovia.account.TeamManagePresenter;

/**
 * 加载对应模块列表数据
 */
final class ListDataLoader implements Runnable {
    final MainListInfoActivity activity;

    ListDataLoader(MainListInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = null;
        try {
            int what = 0;
            switch (AppConfig.tabIndex) {
                case 300:
                    // A new TeamManagePresenter is created on each run and kept in contactSyncer.
                    activity.contactSyncer = new TeamManagePresenter(activity.appContext);
                    activity.employeeList = activity.contactSyncer.loadEmployees();
                    what = 1;
                    break;
                case 400:
                    activity.contactSyncer = new TeamManagePresenter(activity.appContext);
                    activity.employeeList = activity.contactSyncer.loadEmployees();
                    activity.groupList = activity.actionHelper.loadGroups();
                    what = 2;
                    break;
                default:
                    break;
            }
            // This is reached only when nothing threw. For example, tab 400 with both loads done
            // sends what=2.
            msg = activity.refreshHandler.obtainMessage(what);
        } catch (ApiException e) { //load失败
            msg = activity.refreshHandler.obtainMessage(15);
            msg.obj = e;
            e.printStackTrace();
        } catch (Exception e) {
            // Any other failure posts what=14, the handler's network-error case.
            msg = activity.refreshHandler.obtainMessage(14);
            e.printStackTrace();
        }
        // Every path, success and both catch blocks, assigns msg, so there is always a message to
        // send here.
        msg.sendToTarget();
    }
}
