/*
 * Toggles a drop-down menu under the header button of Test: a null popupWindow means closed, so a
 * click opens it and swaps the button drawable, and the next click, or a touch on the menu through
 * LocationPopupTouchListener, dismisses and clears it.
 */
package cn.alvovia.activity;

import android.view.View;
import android.widget.PopupWindow;

import cn.alvovia.R;

final class LocationPopupToggleListener
  implements View.OnClickListener
{
  final Test test;

  LocationPopupToggleListener(Test test)
  {
    this.test = test;
  }

  @Override
  public final void onClick(View view)
  {
    int[] location = new int[2];
    this.test.headerButton.getLocationOnScreen(location);
    if (this.test.popupWindow == null)
    {
      this.test.popupWindow = new PopupWindow(this.test.menuView, -2, -2);
      this.test.popupWindow.setFocusable(true);
      this.test.popupWindow.setOutsideTouchable(true);
      // The x offset pins the popup's left edge near screen x 145: a button at x 100 gets offset
      // 45.
      this.test.popupWindow.showAsDropDown(this.test.headerButton, 145 - location[0], -10);
      this.test.popupWindow.getContentView().setOnTouchListener(new LocationPopupTouchListener(this));
      this.test.headerButton.setBackgroundDrawable(this.test.getResources().getDrawable(R.drawable.away));
      return;
    }
    this.test.headerButton.setBackgroundDrawable(this.test.getResources().getDrawable(R.drawable.open));
    this.test.popupWindow.dismiss();
    this.test.popupWindow = null;
  }
}
