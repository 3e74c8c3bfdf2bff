/*
 * Shows the delete button of the message search field while its trimmed text is non-empty and
 * hides it otherwise. Whitespace alone, such as "  ", keeps the button hidden. Only
 * afterTextChanged acts.
 */
package cn.alvovia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class MsgSearchTextWatcher implements TextWatcher {
    final MsgListActivity activity;

    MsgSearchTextWatcher(MsgListActivity paramMsgListActivity) {
        activity = paramMsgListActivity;
    }

    @Override
    public final void afterTextChanged(Editable paramEditable) {
        if (!"".equals(paramEditable.toString().trim())) {
            activity.delButton.setVisibility(View.VISIBLE);
            return;
        }
        activity.delButton.setVisibility(View.GONE);
    }

    @Override
    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }
}
