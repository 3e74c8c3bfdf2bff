/*
 * Handles the load screen's failure message, what 30000, by showing a toast, hiding the loading
 * layout, showing the logo and opening EntranceActivity; every other what value is ignored.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.alvovia.util.CommonUtil;

final class LoadPageHandler extends Handler {
    final LoadPageActivity activity;

    LoadPageHandler(LoadPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 30000:
                String showtxt = "网络异常";
                // A toast appears only for a non-null obj. Text outside the four listed messages
                // is replaced by the generic network-error text. With a null obj no toast is
                // shown, but the switch to EntranceActivity still happens.
                if (null != msg.obj) {
                    showtxt = msg.obj.toString();
                    if ("服务器异常".equals(showtxt)
                            || "请求超时".equals(showtxt)
                            || "服务器繁忙".equals(showtxt)
                            || "请求用户不存在".equals(showtxt)) {
                        // known server messages are shown unchanged
                    } else {
                        showtxt = "网络异常";
                    }
                    CommonUtil.showToast(activity.context, showtxt);
                }
                activity.loadingLayout.setVisibility(View.GONE);
                activity.logoView.setVisibility(View.VISIBLE);
                Intent intent = new Intent(activity, EntranceActivity.class);
                activity.startActivity(intent);

                break;

            default:
                break;
        }
    }

}
