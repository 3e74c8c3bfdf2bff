/*
 * Back button of the feedback screen. It runs the activity's back action first and only then hides
 * the keyboard tied to the feedback input.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ObjectionBackClickListener implements View.OnClickListener {
    final ObjectionActivity activity;

    ObjectionBackClickListener(ObjectionActivity paramObjectionActivity) {
        activity = paramObjectionActivity;
    }

    @Override
    public final void onClick(View paramView) {
        activity.onBackPressed();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.feedbackInput.getWindowToken(), 0);
    }
}
