package cn.alvovia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On the refresh broadcast it reloads the list through fetchMessages with false, redraws, then
 * starts a pull refresh. Other actions are ignored.
 */
final class RefreshMsgReceiver extends BroadcastReceiver {
    final MsgListActivity activity;

    RefreshMsgReceiver(MsgListActivity paramMsgListActivity) {
        activity = paramMsgListActivity;
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        if (paramIntent.getAction().equals("cn.alvovia.broadcast.refreshmsgbroadcast")) {
            activity.msgList.clear();
            activity.msgList = MsgListActivity.fetchMessages(activity, false);
            activity.msgAdapter.setMessages(activity.msgList);
            activity.msgAdapter.notifyDataSetChanged();
            activity.pullDownView.startRefresh();
        }
    }
}
