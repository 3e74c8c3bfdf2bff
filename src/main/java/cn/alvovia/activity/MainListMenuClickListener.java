/*
 * Opens the list screen's menu on any tap by calling showMenu, leaving the keyboard as it is.
 */
package cn.alvovia.activity;

import android.view.View;

final class MainListMenuClickListener implements View.OnClickListener {
    final MainListInfoActivity activity;

    MainListMenuClickListener(MainListInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showMenu();
    }
}
