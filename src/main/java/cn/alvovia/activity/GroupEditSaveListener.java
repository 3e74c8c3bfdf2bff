/*
 * Save handler for the group edit screen: it dismisses the keyboard, rejects a blank group name
 * with a toast, and otherwise runs GroupEditSaveTask.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.alvovia.util.CommonUtil;

final class GroupEditSaveListener implements View.OnClickListener{
	final GroupEditActivity activity;
	GroupEditSaveListener(GroupEditActivity groupEditActivity) {
		activity=groupEditActivity;
	}
        @Override
        public void onClick(View v) {
                InputMethodManager manager = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // The name is trimmed before the check, so a name made only of spaces counts as
                // empty and shows the toast saying the group name cannot be empty.
                if (activity.groupNameEdit == null || activity.groupNameEdit.getText().toString().trim().isEmpty()) {
                        CommonUtil.showToast(activity.context, "群组名称不能为空");
                } else {
                        new GroupEditSaveTask(activity, activity.context).showDefaultProgressIfConnected();
                }
        }
	
}
