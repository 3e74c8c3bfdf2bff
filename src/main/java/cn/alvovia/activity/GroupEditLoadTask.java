/*
 * Fills the group edit screen. doRequest reads groupId from the intent, with 0 when absent, and
 * loads that group through the activity's presenter; onSuccess puts the group's name into
 * groupNameEdit.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;

import cn.alvovia.entity.GroupEntity;
import cn.alvovia.net.HandlerHelp;

final class GroupEditLoadTask extends HandlerHelp {
        /**
         * Set by doRequest and read by onSuccess, so onSuccess expects doRequest to have run.
         */
        GroupEntity group;
        final GroupEditActivity activity;

        protected GroupEditLoadTask(GroupEditActivity groupEditActivity, Context context) {
                super(context);
                activity=groupEditActivity;
        }

        @Override
        public void onSuccess() {
                activity.groupNameEdit.setText(group.getName());
        }

        @Override
        public void doRequest() {
                Intent intent = activity.getIntent();
                activity.groupId = intent.getIntExtra("groupId", 0);
                group = new GroupEntity();
                group = activity.presenter.getGroup(activity.groupId);
        }

}
