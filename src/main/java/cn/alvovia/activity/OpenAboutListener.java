/*
 * Click handler on MoreActivity that starts AboutActivity with an explicit intent on each tap,
 * passing no extras.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

final class OpenAboutListener
  implements View.OnClickListener
{
  final MoreActivity activity;

  OpenAboutListener(MoreActivity paramMoreActivity)
  {
    this.activity = paramMoreActivity;
  }

  public final void onClick(View paramView)
  {
    Intent i = new Intent(this.activity, AboutActivity.class);
    this.activity.startActivity(i);
  }
}
