/*
 * Click handler on MoreActivity that starts ObjectionActivity with an explicit intent on each tap,
 * passing no extras.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

final class OpenObjectionListener
  implements View.OnClickListener
{
  final MoreActivity activity;

  OpenObjectionListener(MoreActivity paramMoreActivity)
  {
    this.activity = paramMoreActivity;
  }

  public final void onClick(View paramView)
  {
    Intent i = new Intent(this.activity, ObjectionActivity.class);
    this.activity.startActivity(i);
  }
}
