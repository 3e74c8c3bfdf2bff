/*
 * Base activity for list screens that toggles a drop-down menu popup anchored to a clicked view,
 * with a horizontal offset chosen by screen width. menuPopup is never assigned here, so a subclass
 * must create it before showMenu runs, and dismissing keeps the instance for reuse.
 */
package cn.alvovia.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.alvovia.R;

public class MainListActivity extends BaseActivity{
	ImageView currentIndicator, messageIndicator, dataIndicator, addressbookIndicator,
			groupIndicator, customerIndicator, travelExpressIndicator;
    

	View anchorView;
	protected PopupWindow menuPopup;
	Button backButton = null;

	@Override
	public final int getScreenDimension(boolean isWidth) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return isWidth ? displayMetrics.widthPixels : displayMetrics.heightPixels;
	}

	@Override  
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}


    

	public void showMenu(View view) {

		anchorView = view;

		int HORIZONTALOFFSET = 0;

		// The test is strictly greater here, so a 720 px screen gets -215, unlike MainActivity's
		// at-least test.
		if (getScreenDimension(true) > 720) {
			HORIZONTALOFFSET = 0 - 295;
		} else {
			HORIZONTALOFFSET = 0 - 215;
		}

		if (!menuPopup.isShowing()) {
			menuPopup.showAsDropDown(view, HORIZONTALOFFSET, -10);
			view.setBackgroundDrawable(getResources().getDrawable(R.drawable.open));
			// backButton stays null unless a subclass sets it; the empty catch lets the menu open
			// either way.
			try {
				backButton.setBackgroundColor(Color.TRANSPARENT);									
			} catch (Exception e) {
			}
			
		}else{
			// The popup is dismissed but kept, so the next call reopens the same instance.
			view.setBackgroundDrawable(getResources().getDrawable(R.drawable.away));
			menuPopup.dismiss();
			 

		}
	}






}
