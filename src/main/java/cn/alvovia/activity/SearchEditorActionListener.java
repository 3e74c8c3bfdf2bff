/*
 * Responds to the search field's editor action. It stores the trimmed keyword, hides the keyboard,
 * and reloads the list through MsgListLoadTask.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final MsgListActivity activity;

    SearchEditorActionListener(MsgListActivity paramMsgListActivity) {
        activity = paramMsgListActivity;
    }

    @Override
    public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent) {
        // 6 is EditorInfo.IME_ACTION_DONE and 0 is IME_ACTION_UNSPECIFIED. Returning true consumes
        // the action, and false leaves other actions to the default handling.
        if ((paramInt == 6) || (paramInt == 0)) {
            activity.searchKeyword = activity.searchEdit.getText().toString().trim();
            ((InputMethodManager) activity.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
            new MsgListLoadTask(activity, activity.activity).showDefaultProgress();
            return true;
        }
        return false;
    }
}
