/*
 * Opens ServiceInfoActivity from the join-team info screen when its view is tapped, then applies
 * the right-side slide transition; the info screen is not finished, so it stays on the back stack.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

import cn.alvovia.util.CommonUtil;

final class JoinTeamInfoServiceListener implements View.OnClickListener
{
  final JoinTeamInfoActivity activity;

  JoinTeamInfoServiceListener(JoinTeamInfoActivity paramJoinTeamInfoActivity)
  {
    this.activity = paramJoinTeamInfoActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity, ServiceInfoActivity.class);
    this.activity.startActivity(localIntent);
    CommonUtil.slideInFromRight(this.activity);
  }
}
