/*
 * Click listener for MessageListActivity whose onClick does nothing, so taps on its view have no
 * effect.
 */
package cn.alvovia.activity;

import android.view.View;

final class EmptyClickListener
  implements View.OnClickListener
{
  final MessageListActivity activity;

  EmptyClickListener(MessageListActivity paramMessageListActivity)
  {
    this.activity = paramMessageListActivity;
  }

  public final void onClick(View paramView)
  {
  }
}
