/*
 * Click handler on MoreActivity that starts TeamInfoActivity with an explicit intent on each tap,
 * passing no extras.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

final class OpenTeamInfoListener
  implements View.OnClickListener
{
  final MoreActivity activity;

  OpenTeamInfoListener(MoreActivity paramMoreActivity)
  {
    this.activity = paramMoreActivity;
  }

  public final void onClick(View paramView)
  {
    Intent i = new Intent(this.activity, TeamInfoActivity.class);
    this.activity.startActivity(i);
  }
}
