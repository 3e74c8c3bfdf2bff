/*
 * Shows the main list's add dialog only when the network is connected. Offline clicks are ignored
 * here.
 */
package cn.alvovia.activity;

import static cn.alvovia.util.CommonUtil.isNetworkConnected;

import android.content.Context;
import android.view.View;

final class NetworkCheckClickListener implements View.OnClickListener {
    final MainListInfoActivity activity;

    NetworkCheckClickListener(MainListInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (isNetworkConnected((Context) activity.appContext)) {
            activity.showAddDialog();
        }
    }
}
