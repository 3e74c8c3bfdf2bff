/*
 * Click handler on MoreActivity that starts TeamListActivity with an explicit intent on each tap,
 * passing no extras.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

final class OpenTeamListListener
  implements View.OnClickListener
{
  final MoreActivity activity;

  OpenTeamListListener(MoreActivity paramMoreActivity)
  {
    this.activity = paramMoreActivity;
  }

  public final void onClick(View paramView)
  {
    Intent i = new Intent(this.activity, TeamListActivity.class);
    this.activity.startActivity(i);
  }
}
