/*
 * Touch handler that closes the travel list's menu popup, sets menuPopup to null so later checks
 * see no popup, and clears the title's background.
 */
package cn.alvovia.activity;

import android.view.MotionEvent;
import android.view.View;

final class DismissPopupTouchListener implements View.OnTouchListener {
	DismissPopupTouchListener(TravelListClickListener travellistclicklistener) {
		owner = travellistclicklistener;
	}
	final TravelListClickListener owner;

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		if (owner.listActivity.menuPopup != null) {
			owner.listActivity.menuPopup.dismiss();
			owner.listActivity.menuPopup = null;
		}
		owner.listActivity.titleView.setBackgroundDrawable(null);
		// Returning true consumes the touch.
		return true;
	}
}
