/*
 * Touch handler that TitleMenuClickListener sets on the popup menu's content view. Any touch
 * clears the menu bar background and dismisses the popup. It then nulls the field so the next
 * title tap builds a new popup, and returning true consumes the event.
 */
package cn.alvovia.activity;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener
  implements View.OnTouchListener
{
  final TitleMenuClickListener parent;

  PopupTouchListener(TitleMenuClickListener paramMsgListActivity)
  {
    this.parent = paramMsgListActivity;
  }

  public final boolean onTouch(View v, MotionEvent event)
  {
    this.parent.activity.menuLayout.setBackgroundDrawable(null);
    if (this.parent.activity.popupWindow != null)
    {
      this.parent.activity.popupWindow.dismiss();
      this.parent.activity.popupWindow = null;
      this.parent.activity.menuLayout.setBackgroundDrawable(null);
    }
    return true;
  }
}
