/*
 * One click handler for three MsgListActivity views, chosen by id. The title toggles a popup menu
 * below the title bar, the editor button opens MessageAddActivity, and the top button scrolls the
 * list to its first row and hides itself. The popupWindow field doubles as the open flag; the
 * close paths here and in PopupTouchListener set it back to null.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import cn.alvovia.R;

final class TitleMenuClickListener
  implements View.OnClickListener
{
  TitleMenuClickListener(MsgListActivity paramMsgListActivity)
  {
	activity = paramMsgListActivity;
  }

  public final void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.tvTitle:
      if (this.activity.popupWindow == null)
      {// show popupMenu
        int[] arrayOfInt = new int[2];
        activity.titleView.getLocationOnScreen(arrayOfInt);
        // -2 is WRAP_CONTENT for both width and height.
        activity.popupWindow = new PopupWindow(activity.menuView, -2, -2);
        activity.popupWindow.setOutsideTouchable(true);
        this.activity.popupWindow.setFocusable(true);
        this.activity.popupWindow.update();
        this.activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.activity.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
          public void onDismiss() {
            activity.menuLayout.setBackgroundDrawable(null);
            activity.popupWindow = null;
          }
        });
        // Gravity 48 is Gravity.TOP. The y offset is the title's screen y plus the menu bar
        // height, so a title at y 40 with a 60 px bar gives 100.
        this.activity.popupWindow.showAtLocation(activity.titleView, 48, 0, arrayOfInt[1] + activity.menuLayout.getHeight());
        this.activity.popupWindow.getContentView().setOnTouchListener(new PopupTouchListener(this));
        // The highlighted bar background marks the open menu, and onDismiss clears it.
        this.activity.menuLayout.setBackgroundResource(R.drawable.category_menu_bg);
      }else{
    	activity.menuLayout.setBackgroundDrawable(null);
        if (activity.popupWindow != null)
        {
          activity.popupWindow.dismiss();
          activity.popupWindow = null;
        }
      }
      break;
    case R.id.editorBtn:
    {
      Intent i = new Intent();
      i.setClass(activity.activity, MessageAddActivity.class);
      this.activity.activity.startActivity(i);
      break;
    }
    case R.id.topBtn:
	  activity.listView.setSelection(0);
      activity.topButton.setVisibility(View.GONE);
    }
  }
  
  final MsgListActivity activity;

}
