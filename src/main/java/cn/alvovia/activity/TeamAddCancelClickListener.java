package cn.alvovia.activity;

import android.view.View;

/**
 * Back button on the add-team screen. It behaves the same as the system back key.
 */
final class TeamAddCancelClickListener implements View.OnClickListener {
    final TeamAddActivity activity;

    TeamAddCancelClickListener(TeamAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
