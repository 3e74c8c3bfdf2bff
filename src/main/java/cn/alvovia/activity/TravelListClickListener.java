/*
 * Handles clicks on the travel list screen: the title toggles a category menu popup below it, the
 * editor button opens CreateTravelActivity, and the top button scrolls back to the first row and
 * hides itself.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import cn.alvovia.R;

final class TravelListClickListener
  implements View.OnClickListener
{
  final TravelListActivity listActivity;

  TravelListClickListener(TravelListActivity listActivity)
  {
    this.listActivity = listActivity;
  }

  @Override
  public final void onClick(View view)
  {
    switch (view.getId())
    {
    default:
      return;
    case R.id.tvTitle:
      // menuPopup null or not showing means closed; a title click shows it, the next click
      // dismisses and clears it.
      if (this.listActivity.menuPopup == null || !this.listActivity.menuPopup.isShowing())
      {
        int[] location = new int[2];
        this.listActivity.menuLayout.getLocationOnScreen(location);
        this.listActivity.menuPopup = new PopupWindow(this.listActivity.menuView, -2, -2);
        this.listActivity.menuPopup.setFocusable(true);
        this.listActivity.menuPopup.setOutsideTouchable(true);
        this.listActivity.menuPopup.update();
        this.listActivity.menuPopup.setBackgroundDrawable(new BitmapDrawable());
        // 48 is Gravity.TOP; y is the menu layout's screen top plus the title height, e.g. 50 + 80
        // places the popup at 130, just under the title.
        this.listActivity.menuPopup.showAtLocation(this.listActivity.menuLayout, 48, 0, location[1] + this.listActivity.titleView.getHeight());
        this.listActivity.menuPopup.getContentView().setOnTouchListener(new DismissPopupTouchListener(this));
        // The title keeps the menu background while open and loses it on close, marking the open
        // state.
        this.listActivity.titleView.setBackgroundResource(R.drawable.category_menu_bg);
        return;
      }
      this.listActivity.titleView.setBackgroundDrawable(null);
      if (this.listActivity.menuPopup != null)
      {
        this.listActivity.menuPopup.dismiss();
        this.listActivity.menuPopup = null;
      }
      return;
    case R.id.editorBtn:
      Intent intent = new Intent();
      intent.setClass(this.listActivity.activity, CreateTravelActivity.class);
      this.listActivity.activity.startActivity(intent);
      return;
    // topBtn is the only case that leaves the switch, so the code below runs for it alone.
    case R.id.topBtn:
    }
    this.listActivity.listView.setSelection(0);
    this.listActivity.topButton.setVisibility(View.GONE);
  }
}
