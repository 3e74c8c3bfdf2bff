/*
 * Forwards a tap on its view to the join-team activity's onBackPressed, so the view acts like the
 * system back key.
 */
package cn.alvovia.activity;

import android.view.View;

final class JoinTeamBackListener implements View.OnClickListener
{
  final JoinTeamActivity activity;

  JoinTeamBackListener(JoinTeamActivity paramJoinTeamActivity)
  {
    this.activity = paramJoinTeamActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.onBackPressed();
  }
}
