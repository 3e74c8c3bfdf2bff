/*
 * Cancels a pending long press on the wrapped list and sends it a synthetic ACTION_CANCEL built
 * from the stored down event, so the list drops the gesture it was tracking.
 */
package cn.alvovia.widget;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

 final class CancelTouchRunnable implements Runnable {
	final PullDownListView listView;

	CancelTouchRunnable(PullDownListView listView) {
		super();
		this.listView = listView;
	}

	@Override
	public final void run() {
		this.listView.listView.cancelLongPress();
		MotionEvent t = MotionEvent.obtain(this.listView.downEvent
				.getDownTime(), this.listView.downEvent
				.getEventTime()
				+ ViewConfiguration.getLongPressTimeout(),
				MotionEvent.ACTION_CANCEL, this.listView.downEvent.getX(),
				this.listView.downEvent.getY(), this.listView.downEvent
						.getMetaState());

		this.listView.listView.dispatchTouchEvent(t);
	}
}
