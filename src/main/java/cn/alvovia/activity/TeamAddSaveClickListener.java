package cn.alvovia.activity;

import android.view.View;

/**
 * Save button on the add-team screen: checks the name locally, then creates the team on the
 * server through TeamAddTask.
 */
final class TeamAddSaveClickListener implements View.OnClickListener {
    final TeamAddActivity activity;

    TeamAddSaveClickListener(TeamAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.teamManager.validateNewTeam(activity.teamNameEt)) {
            new TeamAddTask(activity, activity).showDefaultProgressIfConnected();
        }
    }
}
