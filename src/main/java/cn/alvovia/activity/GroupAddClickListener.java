/*
 * Opens the group creation screen when the network is connected. When offline, the click does
 * nothing here.
 */
package cn.alvovia.activity;

import static cn.alvovia.util.CommonUtil.isNetworkConnected;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.alvovia.R;

final class GroupAddClickListener implements View.OnClickListener {
    final MainListInfoActivity activity;

    GroupAddClickListener(MainListInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (isNetworkConnected((Context) activity.appContext)) {
            Intent intent = new Intent(activity, GroupAddActivity.class);
            activity.startActivity(intent);
            // Uses the same slide transition as the other screens opened from the main list.
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
