/*
 * Timer callback that posts message code 10 to the list activity's handler, which hides the count
 * banner. The post goes through the handler because this runs on the timer's thread.
 */
package cn.alvovia.activity;

import android.os.Message;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
    final MsgListActivity activity;

    RefreshTimerTask(MsgListActivity paramMsgListActivity) {
        activity = paramMsgListActivity;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        msg.what = 10;
        activity.handler.sendMessage(msg);
    }
}
