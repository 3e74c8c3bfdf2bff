/*
 * Click handler on MoreActivity that starts ServiceInfoActivity with an explicit intent each time
 * it is tapped, passing no extras.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

final class OpenServiceInfoListener
  implements View.OnClickListener
{
  final MoreActivity activity;

  OpenServiceInfoListener(MoreActivity paramMoreActivity)
  {
    this.activity = paramMoreActivity;
  }

  public final void onClick(View paramView)
  {
    Intent i = new Intent(this.activity, ServiceInfoActivity.class);
    this.activity.startActivity(i);
  }
}
