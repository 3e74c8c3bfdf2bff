/*
 * Loads the first message page in the background. It resets the paging and load state, syncs from
 * the server when the network is marked available, and reports to the activity's handler. It sends
 * code 0 on success, 13 when offline, 15 with the ApiException attached, and 14 for any other
 * exception.
 */
package cn.alvovia.activity;

import android.os.Message;

import cn.alvovia.config.AppConfig;
import cn.alvovia.net.ApiException;

final class MsgLoadRunnable implements Runnable {
    final MsgListActivity activity;

    MsgLoadRunnable(MsgListActivity paramMsgListActivity) {
        activity = paramMsgListActivity;
    }

    @Override
    public final void run() {
        try {
            // pageIndex, loadMode and firstLoad are reset before the network check, so they change
            // even when offline.
            AppConfig.pageIndex = 1;
            activity.loadMode = 0;
            activity.firstLoad = true;
            if (activity.networkAvailable) {
                MsgListActivity.syncFromServer(activity);
                // needsRefresh is cleared only when syncFromServer returns without throwing.
                AppConfig.needsRefresh = false;
                Message msg = activity.handler.obtainMessage(0);
                msg.sendToTarget();
            } else {
                Message msg = activity.handler.obtainMessage(13);
                msg.sendToTarget();
            }
        } catch (ApiException ex) {
            Message msg = activity.handler.obtainMessage(15);
            msg.obj = ex;
            ex.printStackTrace();
            msg.sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = activity.handler.obtainMessage(14);
            msg.sendToTarget();
        }
    }
}
