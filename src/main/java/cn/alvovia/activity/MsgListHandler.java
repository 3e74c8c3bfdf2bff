/*
 * Applies results that background work posts to MsgListActivity's views, switching on each
 * message's what code. Before the switch, any loading dialog is dismissed and cleared. Codes 0 and
 * 1 end a refresh and redraw the count banner, 2 ends a load-more, 10 hides the banner, and 13 to
 * 15 report failures. updateMsgListView schedules a RefreshTimerTask, which posts code 10 three
 * seconds later, so each banner update hides itself again.
 */
package cn.alvovia.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.alvovia.config.AppConfig;
import cn.alvovia.net.ApiException;
import cn.alvovia.service.ApiErrorHandler;
import cn.alvovia.util.CommonUtil;

final class MsgListHandler extends Handler {
    final MsgListActivity activity;

    MsgListHandler(MsgListActivity paramMsgListActivity) {
        super();
        activity = paramMsgListActivity;
    }

    /**
     * The banner text comes from newCount and updCount, and only when allCount is positive. For
     * example, newCount 3 and updCount 0 gives "3条新消息", and both at zero gives "没有新消息".
     */
    private void updateMsgListView() {
        MainActivity.updateBadges();
        if (activity.allCount > 0) {
            if ((activity.newCount > 0) && (activity.updCount > 0)) {
                activity.msgCountView.setText(activity.newCount + "条新消息, " + activity.updCount + "条消息更新");
            } else if (activity.newCount > 0) {
                activity.msgCountView.setText(activity.newCount + "条新消息");
            } else if (activity.updCount > 0) {
                activity.msgCountView.setText(activity.updCount + "条消息更新");
            } else {
                activity.msgCountView.setText("没有新消息");
            }
        } else {
            activity.msgCountView.setText("没有新消息");
        }
        if (activity.msgList.size() == 0) {
            activity.emptyView.setText("暂无数据");
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            activity.emptyView.setVisibility(View.GONE);
        }
        activity.msgCountView.setVisibility(View.VISIBLE);
        // The banner stays visible only until this task fires 3000 ms later and posts code 10.
        activity.timer.schedule(new RefreshTimerTask(activity), 3000L);
        activity.msgAdapter.setMessages(activity.msgList);
        activity.msgAdapter.notifyDataSetChanged();
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        // This runs before the switch, so every code closes the dialog, including failures and
        // unknown codes.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }
        switch (paramMessage.what) {
            case 0:
                // More than 9 items shows the footer for loading more, and 9 or fewer hides it. So
                // 10 items shows the footer and 9 hides it.
                if (activity.msgList.size() > 9) {
                    activity.pullDownView.setFooterHidden(false);
                } else {
                    activity.pullDownView.setFooterHidden(true);
                }
                activity.pullDownView.onRefreshComplete();
                updateMsgListView();
                activity.pullDownView.onRefreshComplete();
                break;
            case 1:
                // needsRefresh is cleared before the banner update; the pull refresh then ends.
                AppConfig.needsRefresh = false;
                updateMsgListView();
                activity.pullDownView.setFooterHidden(false);
                activity.pullDownView.onRefreshComplete();
                break;
            case 2:
                activity.emptyView.setVisibility(View.GONE);
                // A pageNo above zero keeps the footer for further pages. On page zero, the "no
                // more messages" toast appears only while firstLoad is set, and clearing it stops
                // repeated toasts.
                if (activity.pageNo > 0) {
                    activity.pullDownView.setFooterHidden(false);
                } else if (activity.firstLoad) {
                    CommonUtil.showToast(activity.activity, "无更多消息!");
                    activity.firstLoad = false;
                    activity.pullDownView.setFooterHidden(true);
                }
                activity.msgAdapter.notifyDataSetChanged();
                activity.pullDownView.onLoadComplete();
                activity.msgCountView.setVisibility(View.GONE);
                break;
            case 10:
                // Sent by RefreshTimerTask to hide the message count banner
                activity.msgCountView.setVisibility(View.GONE);
                break;
            case 13:
                CommonUtil.showToast(activity.activity, "请先连接网络!");
                MsgListActivity.finishLoading(activity);
                break;
            case 14:
                CommonUtil.showToast(activity.activity, "网络异常!");
                MsgListActivity.finishLoading(activity);
                break;
            case 15:
                MsgListActivity.finishLoading(activity);
                // Code 15 carries the ApiException in obj, as MsgLoadRunnable sets it. The
                // exception goes to ApiErrorHandler after the loading state is reset.
                new ApiErrorHandler(activity.activity, (ApiException) paramMessage.obj).handleError();
                break;
            default:
                break;
        }
    }
}
