/*
 * Closes the customer info screen on click; any exception from finish is printed and ignored, so
 * the slide transition still runs afterwards.
 */
package cn.alvovia.activity;

import android.view.View;

import cn.alvovia.util.CommonUtil;

final class BackClickListener implements View.OnClickListener {
    final CustomerInfoActivity activity;

    BackClickListener(CustomerInfoActivity customerinfoactivity) {
        activity = customerinfoactivity;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommonUtil.slideInFromLeft(this.activity);
    }
}
