package cn.alvovia.activity;

import android.view.MotionEvent;
import android.view.View;

import cn.alvovia.R;

final class LocationPopupTouchListener
  implements View.OnTouchListener
{
  final LocationPopupToggleListener listener;

  LocationPopupTouchListener(LocationPopupToggleListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    // Any touch on the popup content dismisses it and is consumed; test.popupWindow is cleared
    // here.
    this.listener.test.popupWindow.dismiss();
    this.listener.test.popupWindow = null;
    this.listener.test.headerButton.setBackgroundDrawable(this.listener.test.getResources().getDrawable(R.drawable.open));
    return true;
  }
}
