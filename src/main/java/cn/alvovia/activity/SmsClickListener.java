/*
 * Opens an SMS composer addressed to the shown customer's phone on click, using ACTION_SENDTO with
 * an smsto: URI. The same two checks as for calling come first: a no-card SIM state text, or a
 * null or empty phone, each end in a toast.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.alvovia.R;
import cn.alvovia.util.CommonUtil;

final class SmsClickListener implements View.OnClickListener {
    final CustomerInfoActivity activity;

    SmsClickListener(CustomerInfoActivity customerinfoactivity) {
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
            i.setAction("android.intent.action.SENDTO");
            i.setData(Uri.parse("smsto:" + this.activity.customer.getPhone().toString()));
            this.activity.startActivity(i);
        }
    }
}
