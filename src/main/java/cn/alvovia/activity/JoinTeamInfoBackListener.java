/*
 * Forwards a tap on its view to the join-team info activity's onBackPressed, so the view acts like
 * the system back key.
 */
package cn.alvovia.activity;

import android.view.View;

final class JoinTeamInfoBackListener implements View.OnClickListener
{
  final JoinTeamInfoActivity activity;

  JoinTeamInfoBackListener(JoinTeamInfoActivity paramJoinTeamInfoActivity)
  {
    this.activity = paramJoinTeamInfoActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.onBackPressed();
  }
}
