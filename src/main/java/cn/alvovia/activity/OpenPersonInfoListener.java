/*
 * Click handler on MoreActivity that starts PersonInfoActivity with an explicit intent on each
 * tap, passing no extras.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

final class OpenPersonInfoListener
  implements View.OnClickListener
{
  final MoreActivity activity;

  OpenPersonInfoListener(MoreActivity paramMoreActivity)
  {
    this.activity = paramMoreActivity;
  }

  public final void onClick(View paramView)
  {
    Intent i = new Intent(this.activity, PersonInfoActivity.class);
    this.activity.startActivity(i);
  }
}
