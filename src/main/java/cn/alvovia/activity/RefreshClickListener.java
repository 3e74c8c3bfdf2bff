/*
 * Retry handler that runs a new LoadMessageDetailTask through showDefaultProgressIfConnected. The
 * task refetches and redraws the message, or shows the error layout again.
 */
package cn.alvovia.activity;

import android.view.View;

final class RefreshClickListener
  implements View.OnClickListener
{
  final MessageContentActivity activity;

  RefreshClickListener(MessageContentActivity paramMessageContentActivity)
  {
    this.activity = paramMessageContentActivity;
  }

  public final void onClick(View paramView)
  {
	  new LoadMessageDetailTask(this.activity, this.activity.context).showDefaultProgressIfConnected();
  }
}
