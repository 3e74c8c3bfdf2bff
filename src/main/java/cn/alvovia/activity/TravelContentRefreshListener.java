/*
 * On click, starts a new TravelContentLoadTask for the activity, reloading customers, reviews and
 * detail and rebinding the screen.
 */
package cn.alvovia.activity;

import android.view.View;

final class TravelContentRefreshListener
  implements View.OnClickListener
{
  final TravelContentActivity activity;

  TravelContentRefreshListener(TravelContentActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    new TravelContentLoadTask(this.activity, this.activity.context).showDefaultProgressIfConnected();
  }
}
