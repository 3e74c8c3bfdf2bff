/*
 * Clears the customer search on click: it hides the soft keyboard when the input method is active,
 * empties the search field and hides the clicked clear button.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ClearSearchClickListener implements View.OnClickListener {
    final CustomerListActivity activity;

    ClearSearchClickListener(CustomerListActivity customerlistactivity) {
        activity = customerlistactivity;
    }

    @Override
    public final void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(this.activity.searchInput.getWindowToken(), 0);
        }
        // setText fires any TextWatcher attached to the field, so a watcher that reacts to empty
        // text runs here too.
        this.activity.searchInput.setText("");
        view.setVisibility(View.GONE);
    }
}
