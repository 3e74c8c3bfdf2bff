package cn.alvovia.activity;

import android.view.View;

/**
 * Back button on the service terms screen. It behaves the same as the system back key.
 */
final class ServiceInfoBackClickListener implements View.OnClickListener {
    final ServiceInfoActivity activity;

    ServiceInfoBackClickListener(ServiceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
