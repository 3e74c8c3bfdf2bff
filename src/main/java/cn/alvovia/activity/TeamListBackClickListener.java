package cn.alvovia.activity;

import android.view.View;

/**
 * Back button on the team list. It behaves the same as the system back key.
 */
final class TeamListBackClickListener implements View.OnClickListener {
    final TeamListActivity activity;

    TeamListBackClickListener(TeamListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
