/*
 * Send handler for the add-group screen that dismisses the soft keyboard and runs GroupAddTask,
 * which checks the name and creates the group.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class GroupAddSendListener implements View.OnClickListener{
	final GroupAddActivity activity;
	GroupAddSendListener(GroupAddActivity groupAddActivity) {
		activity=groupAddActivity;
	}
	@Override
	public void onClick(View view) {
		InputMethodManager manager = (InputMethodManager) this.activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's state, with HIDE_NOT_ALWAYS as the hide flag.
		manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		new GroupAddTask(activity,activity).showDefaultProgressIfConnected();
	}
}
