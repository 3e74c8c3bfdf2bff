/*
 * Applies main list refresh results on the handler's thread, chosen by msg.what, and ends every
 * message, unknown codes included, with pullDownView.onLoadComplete.
 */
package cn.alvovia.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.alvovia.config.AppConfig;
import cn.alvovia.net.ApiException;
import cn.alvovia.service.ApiErrorHandler;
import cn.alvovia.util.CommonUtil;

final class MainListInfoHandler extends Handler {
    final MainListInfoActivity activity;

    MainListInfoHandler(MainListInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            // 1 means the address book was refreshed: the search box reappears, the address
            // adapter is rebuilt, and the points view is hidden when showPoints is off.
            case 1:

                activity.searchInput.setVisibility(View.VISIBLE);
                activity.setupAddressAdapter();
                if (!AppConfig.showPoints) {
                    MainListInfoActivity.morePointView
                            .setVisibility(View.GONE);
                }
                CommonUtil
                        .showToast(activity.appContext, "更新通讯录成功");
                break;
            // 2 means groups were refreshed: the badges and the group adapter are updated.
            case 2:
                MainActivity.updateBadges();
                activity.setupGroupAdapter();

                CommonUtil.showToast(activity.appContext,
                        "更新群组成功");
                break;
            case 3:
                activity.pullDownView.onRefreshComplete();

                break;
            case 4:
                activity.searchInput.setVisibility(View.VISIBLE);
                break;
            // 14 shows a network error toast; onLoadComplete runs here and again after the switch.
            case 14:
                CommonUtil
                        .showToast(activity.appContext, "网络异常!");
                activity.pullDownView.onLoadComplete();
                break;
            case 15:
                // 15 expects obj to be an ApiException; any other obj type throws
                // ClassCastException here.
                ApiException e = (ApiException) msg.obj;
                new ApiErrorHandler(activity.appContext, e).handleError();
                break;
            default:
                break;
        }
        activity.pullDownView.onLoadComplete();
    }

}
