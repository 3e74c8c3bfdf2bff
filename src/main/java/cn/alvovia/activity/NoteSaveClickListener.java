/*
 * Checks the note text before saving. It hides the keyboard, trims the note, and starts a
 * NoteSaveTask only when the trimmed text is 1 to 255 characters long. Empty or overlong text
 * shows a toast instead, and nothing is sent.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.alvovia.account.CustomerManager;
import cn.alvovia.util.CommonUtil;

final class NoteSaveClickListener implements View.OnClickListener {
    final NoteActivity activity;

    NoteSaveClickListener(NoteActivity paramNoteActivity) {
        activity = paramNoteActivity;
    }

    @Override
    public final void onClick(View paramView) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.noteContent.getWindowToken(), 0);
        // The trimmed note must be non-empty and at most 255 characters. A failure shows a toast
        // through customerManager's context and skips saving.
        CustomerManager localCustomerManager = this.activity.customerManager;
        int i = activity.customerId;
        String str1 = CustomerManager.getTrimmedText(activity.noteContent).toString().trim();
        boolean bool1;
        if (str1 != null) {
            if (str1.isEmpty()) {
                CommonUtil.showToast(localCustomerManager.context, "请填写备注");
                bool1 = false;
            } else if (str1.length() <= 255) {
                bool1 = true;
            } else {
                CommonUtil.showToast(localCustomerManager.context, "备注内容不允许超过255个文字");
                bool1 = false;
            }
        } else {
            bool1 = false;
        }
        if (bool1) {
            new NoteSaveTask(activity, activity.context).showDefaultProgressIfConnected();
        }
    }
}
