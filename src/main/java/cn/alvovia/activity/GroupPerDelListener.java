/*
 * Opens the member removal screen for the current group, passing groupId and groupName as extras,
 * but only when CommonUtil reports a network.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

import cn.alvovia.R;
import cn.alvovia.util.CommonUtil;

final class GroupPerDelListener implements View.OnClickListener {
        final GroupPerActivity activity;

        GroupPerDelListener(GroupPerActivity groupPerActivity) {
                activity = groupPerActivity;
        }

        @Override
        public void onClick(View v) {
                // Offline, the click does nothing and shows no message. GroupDelPerLoadTask later
                // reads these two extras, with groupId falling back to 0.
                if (CommonUtil.isNetworkAvailable(activity.context)) {
                        Intent intent = new Intent(activity, GroupDelPerActivity.class);
                        intent.putExtra("groupId", activity.groupId);
                        intent.putExtra("groupName", activity.groupName);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                        activity.overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
                }
        }

}
