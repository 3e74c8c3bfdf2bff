/*
 * Gesture listener for MessageContentActivity that closes the screen on a rightward horizontal
 * fling and applies the slide-in-from-left transition. The other overrides return the default
 * results.
 */
package cn.alvovia.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.alvovia.util.CommonUtil;

final class SwipeBackGestureListener extends GestureDetector.SimpleOnGestureListener
{
  final MessageContentActivity activity;

  SwipeBackGestureListener(MessageContentActivity paramMessageContentActivity)
  {
    this.activity = paramMessageContentActivity;
  }

  public final boolean onDoubleTap(MotionEvent e) {
    boolean r = super.onDoubleTap(e);

    return r;
  }

  public final boolean onDown(MotionEvent e) {
    return super.onDown(e);
  }

  public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	  float dx = e2.getX() - e1.getX();
	  float dy = e2.getY() - e1.getY();
	  
	  // A fling counts when it moves more than 120 px right with vertical drift in (-50, 50]. For
	  // example, dx 150 with dy 30 closes the screen, but dx 150 with dy -60 does not.
	  if ((dx > 120.0F) && (-50.0F < dy) && (dy <= 50.0F)) {
	      this.activity.finish();
	      CommonUtil.slideInFromLeft(this.activity);
	  }

	  // True is returned for every fling, whether it matched or not.
	  return true;
  }

  public final void onLongPress(MotionEvent e) {
	  super.onLongPress(e);
  }

  public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
	  return super.onScroll(e1, e2, distanceX, distanceY);
  }

  public final boolean onSingleTapUp(MotionEvent e) {
	  return super.onSingleTapUp(e);
  }
}
