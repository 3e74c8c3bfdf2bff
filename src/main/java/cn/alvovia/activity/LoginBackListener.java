/*
 * Forwards a tap on the login screen's back view to LoginActivity.onBackPressed, so it matches the
 * system back key.
 */
package cn.alvovia.activity;

import android.view.View;

final class LoginBackListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginBackListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
