/*
 * Applies a team list load result on the activity. For a new list it replaces teamList and binds a
 * fresh TeamListAdapter with addIntent.
 */
package cn.alvovia.activity;

import android.os.Handler;
import android.os.Message;

import cn.alvovia.adapter.TeamListAdapter;
import cn.alvovia.net.ApiException;
import cn.alvovia.service.ApiErrorHandler;
import cn.alvovia.util.CommonUtil;

import java.util.List;

/**
 * Main-thread side of TeamListLoadRunnable: what 1 shows the new list, 2 an API error, 3 a
 * failed load. The pull-down is closed in every case.
 */
final class TeamListHandler extends Handler {
    final TeamListActivity activity;

    TeamListHandler(TeamListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // For what 1, obj must be a List, and for what 2 an ApiException, or the cast
                // throws.
                activity.teamList = (List) msg.obj;
                activity.listView.setAdapter(new TeamListAdapter(activity, activity.teamList, activity.addIntent));
                break;
            case 2:
                new ApiErrorHandler(activity, (ApiException) msg.obj).handleError();
                break;
            case 3:
                CommonUtil.showToast(activity, "获取失败!");
                break;
            default:
                break;
        }
        // Placed after the switch so that the refresh indicator also closes for unknown codes.
        activity.pullDownView.onRefreshComplete();
    }
}
