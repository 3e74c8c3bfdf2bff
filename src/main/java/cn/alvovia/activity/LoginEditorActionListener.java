/*
 * Starts a login from the keyboard's action key on the login screen.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean flag;
        // 6 is EditorInfo.IME_ACTION_DONE. For it, the soft keyboard is hidden through the
        // password field's window, a LoginTask is started and true marks the action as consumed.
        // Other actions return false, so default handling applies.
        if (actionId == 6) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.pwdEdit.getWindowToken(),
                    0);
            new LoginTask(activity, activity)
                    .showDefaultProgressIfConnected();
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }
}
