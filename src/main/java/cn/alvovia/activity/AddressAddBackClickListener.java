/*
 * Click handler that runs the activity's back action and then hides the soft keyboard. It uses the
 * window token of the clicked view rather than that of a particular input field.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class AddressAddBackClickListener implements View.OnClickListener {
    final InviteInfoActivity activity;

    AddressAddBackClickListener(InviteInfoActivity paramAddressAddActivity) {
        activity = paramAddressAddActivity;
    }

    @Override
    public final void onClick(View paramView) {
        activity.onBackPressed();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(paramView.getWindowToken(), 0);
    }
}
