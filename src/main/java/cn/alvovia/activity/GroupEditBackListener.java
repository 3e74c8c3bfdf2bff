/*
 * Back handler for the group edit screen that leaves the screen and then hides the keyboard tied
 * to groupNameEdit's window.
 */
package cn.alvovia.activity;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class GroupEditBackListener implements View.OnClickListener {
final GroupEditActivity activity;
GroupEditBackListener(GroupEditActivity groupEditActivity) {
	activity=groupEditActivity;
}
        @Override
        public void onClick(View v) {
                activity.onBackPressed();
                // The token of groupNameEdit picks the window whose keyboard is closed.
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(activity.groupNameEdit.getWindowToken(), 0);

        }
	
}
