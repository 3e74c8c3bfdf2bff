package cn.alvovia.activity;

import android.content.Context;
import android.view.View;

import cn.alvovia.config.AppConfig;
import cn.alvovia.net.HandlerHelp;

/**
 * doRequest reloads the list through fetchMessages with true, onSuccess updates the views, and
 * showToast resets the refresh state.
 */
final class MsgListLoadTask extends HandlerHelp {
    final MsgListActivity activity;

    protected MsgListLoadTask(MsgListActivity paramMsgListActivity, Context paramContext) {
        super(paramContext);
        activity = paramMsgListActivity;
    }

    @Override
    public final void onSuccess() {
        if (activity.msgList.size() <= 0) {
            // An empty result gets a single null entry, so the adapter must accept a null row, and
            // later size checks see 1.
            activity.msgList.add(null);
            activity.emptyView.setText("暂无数据");
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.pullDownView.setFooterHidden(true);
        } else {
            activity.emptyView.setVisibility(View.GONE);
            // Same 9-row threshold as MsgListHandler case 0.
            if (activity.msgList.size() > 9) {
                activity.pullDownView.setFooterHidden(false);
            } else {
                activity.pullDownView.setFooterHidden(true);
            }
        }
        activity.msgAdapter.setMessages(activity.msgList);
        activity.msgAdapter.notifyDataSetChanged();
        activity.pullDownView.onRefreshComplete();
        activity.pullDownView.onLoadComplete();
    }

    @Override
    public final void doRequest() {
        // The old list stays as it is (the adapter shows it until onSuccess); emptying it here,
        // off the UI thread, would change the adapter under the list view.
        AppConfig.pageIndex = 1;
        activity.msgList = MsgListActivity.fetchMessages(activity, true);
    }

    @Override
    public final void showToast() {
        MsgListActivity.finishLoading(activity);
    }
}
