/*
 * Hides the soft keyboard and then shows the main list's menu. It takes the window token from the
 * search input rather than from the clicked view, so the keyboard opened for search is the one
 * hidden.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardMenuListener implements View.OnClickListener {
    final MainListInfoActivity activity;

    HideKeyboardMenuListener(MainListInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager ipm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        ipm.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
        activity.showMenu();
    }
}
