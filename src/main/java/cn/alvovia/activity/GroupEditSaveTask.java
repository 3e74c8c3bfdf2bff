/*
 * Saves a new group name. doRequest passes groupNameEdit and groupId to the presenter's
 * updateGroupName and stores whether it succeeded; onSuccess opens the main list with MODULE_KEY
 * 400 only on success.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;

import cn.alvovia.R;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;

final class GroupEditSaveTask extends HandlerHelp {
     /**
      * Starts false, so if doRequest never sets it, onSuccess does nothing and the edit screen
      * stays.
      */
     boolean saved = false;
	final GroupEditActivity activity;
      
        protected GroupEditSaveTask(GroupEditActivity groupEditActivity, Context context) {
                super(context);
                activity=groupEditActivity;
        }

        @Override
        public void onSuccess() {
                if (this.saved) {
                        Intent intent = new Intent(activity, MainListInfoActivity.class);
                        intent.putExtra("MODULE_KEY", 400);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                }
        }

        @Override
        public void doRequest() throws ApiException {
                saved = activity.presenter.updateGroupName(activity.groupNameEdit,activity.groupId);
        }
}
