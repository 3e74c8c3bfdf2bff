/*
 * Opens NoteActivity for the shown customer's id with request code 1 when CommonUtil reports a
 * network connection; without one, the click has no effect.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

import cn.alvovia.util.CommonUtil;

final class NoteClickListener implements View.OnClickListener {
    final CustomerInfoActivity activity;

    NoteClickListener(CustomerInfoActivity customerinfoactivity) {
        activity = customerinfoactivity;
    }

    @Override
    public final void onClick(View view) {
        if (CommonUtil.isNetworkAvailable(this.activity.context)) {
            Intent i = new Intent(this.activity, NoteActivity.class);
            i.putExtra("customerId", this.activity.customer.getCustomerId());
            this.activity.startActivityForResult(i, 1);
        }
    }
}
