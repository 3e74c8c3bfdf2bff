/*
 * Opens CustomerEditorActivity for the shown customer's id with request code 15, but only when
 * CommonUtil reports the network as available; otherwise the click does nothing.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

import cn.alvovia.util.CommonUtil;

final class EditCustomerClickListener implements View.OnClickListener {
    final CustomerInfoActivity activity;

    EditCustomerClickListener(CustomerInfoActivity customerinfoactivity) {
        activity = customerinfoactivity;
    }

    @Override
    public final void onClick(View view) {
        if (CommonUtil.isNetworkAvailable(this.activity.context)) {
            Intent i = new Intent(this.activity, CustomerEditorActivity.class);
            i.putExtra("customerId", this.activity.customer.getCustomerId());
            this.activity.startActivityForResult(i, 15);
        }
    }
}
