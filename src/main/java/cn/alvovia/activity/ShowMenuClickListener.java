/*
 * Opens the main list's menu by calling showMenu, without the keyboard hiding that
 * HideKeyboardClickListener does first.
 */
package cn.alvovia.activity;

import android.view.View;

final class ShowMenuClickListener implements View.OnClickListener {
    final MainListInfoActivity activity;

    ShowMenuClickListener(MainListInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showMenu();
    }
}
