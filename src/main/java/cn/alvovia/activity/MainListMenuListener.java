/*
 * Calls showMenu on the list activity for any tap, exactly as MainListMenuClickListener does.
 */
package cn.alvovia.activity;

import android.view.View;

final class MainListMenuListener implements View.OnClickListener {
    final MainListInfoActivity activity;

    MainListMenuListener(MainListInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showMenu();
    }
}
