/*
 * Back button on the customer list: onBackPressed runs first, and then finish is called on the
 * same activity.
 */
package cn.alvovia.activity;

import android.view.View;

final class ListBackClickListener implements View.OnClickListener {
    final CustomerListActivity activity;

    ListBackClickListener(CustomerListActivity customerlistactivity) {
        activity = customerlistactivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
        this.activity.finish();
    }
}
