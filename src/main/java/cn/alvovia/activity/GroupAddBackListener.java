/*
 * Back handler for the add-group screen: it starts the main list with MODULE_KEY 400, leaves the
 * current screen, then hides the keyboard.
 */
package cn.alvovia.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class GroupAddBackListener implements View.OnClickListener{
	final GroupAddActivity activity;
	GroupAddBackListener(GroupAddActivity groupAddActivity) {
		activity=groupAddActivity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, MainListInfoActivity.class);
		intent.putExtra("MODULE_KEY", 400);
		activity.startActivity(intent);
		activity.onBackPressed();
		// The window token comes from groupNameEdit, so the keyboard opened for that field is the
		// one hidden.
		InputMethodManager manager = ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE));
		manager.hideSoftInputFromWindow(activity.groupNameEdit.getWindowToken(), 0);
	}
}
