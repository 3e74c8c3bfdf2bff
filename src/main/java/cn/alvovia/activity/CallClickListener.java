/*
 * Starts a phone call to the shown customer on click. Two checks come first, and each ends in a
 * toast instead of a call: the SIM state text must not equal the fixed no-card string, and the
 * customer's phone must be non-null and non-empty.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.alvovia.R;
import cn.alvovia.util.CommonUtil;

final class CallClickListener implements View.OnClickListener {
    final CustomerInfoActivity activity;

    CallClickListener(CustomerInfoActivity customerinfoactivity) {
        activity = customerinfoactivity;
    }

    @Override
    public final void onClick(View view) {
        if (CustomerInfoActivity.getSimStateText(this.activity.telephonyManager).equals("无卡")) {
            CommonUtil.showToast(this.activity.context, "该设备不支持通讯功能或无SIM卡");
        } else if (this.activity.customer.getPhone() == null || this.activity.customer.getPhone().toString().isEmpty()) {
            CommonUtil.showToast(this.activity, this.activity.getResources().getString(R.string.noMobile));
        } else {
            Intent i = new Intent();
            // ACTION_CALL with a tel: URI places the call directly instead of only opening the
            // dialer with the number filled in.
            i.setAction("android.intent.action.CALL");
            i.setData(Uri.parse("tel:" + this.activity.customer.getPhone().toString()));
            this.activity.startActivity(i);
        }
    }
}
