/*
 * Hides the soft keyboard using the clicked view's window token, then shows the main list's menu.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardClickListener implements View.OnClickListener {
    final MainListInfoActivity activity;

    HideKeyboardClickListener(MainListInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager ipm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 sets no hide restriction, unlike the HIDE_NOT_ALWAYS flag used in
        // MessageClickListener.
        ipm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        activity.showMenu();
    }
}
