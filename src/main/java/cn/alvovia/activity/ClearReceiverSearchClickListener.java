/*
 * Clears the receiver search box of PSelectReciverActivity. It hides the keyboard only when the
 * input method is active, empties the search text, and then hides the clicked view.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ClearReceiverSearchClickListener implements View.OnClickListener {
    final PSelectReciverActivity activity;

    ClearReceiverSearchClickListener(PSelectReciverActivity paramPSelectReciverActivity) {
        activity = paramPSelectReciverActivity;
    }

    @Override
    public final void onClick(View paramView) {
        InputMethodManager localInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (localInputMethodManager.isActive()) {
            localInputMethodManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
        }
        activity.searchInput.setText("");
        // The clicked view is the clear button, so it hides itself once the field is empty.
        paramView.setVisibility(View.GONE);
    }
}
