/*
 * Click handler on MoreActivity that starts EntranceActivity with an explicit intent on each tap,
 * passing no extras.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

final class OpenEntranceListener
  implements View.OnClickListener
{
  final MoreActivity activity;

  OpenEntranceListener(MoreActivity paramMoreActivity)
  {
    this.activity = paramMoreActivity;
  }

  public final void onClick(View paramView)
  {
    Intent i = new Intent(this.activity, EntranceActivity.class);
    this.activity.startActivity(i);
  }
}
