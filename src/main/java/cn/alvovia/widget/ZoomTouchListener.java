/*
 * Turns touches on a view into ZoomState changes: one finger pans and two fingers pinch-zoom, and
 * every event is consumed. setZoomState must be called before the first touch.
 */
package cn.alvovia.widget;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public final class ZoomTouchListener implements View.OnTouchListener {
	private float pinchGap;
	private float lastX;
	private float lastY;
	private ZoomState zoomState;
	private TouchMode mode = TouchMode.PAN;

	public final void setZoomState(ZoomState state) {
		zoomState = state;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		final int action = event.getAction();
		final int count = event.getPointerCount();
		if (count == 1) {
			final float x = event.getX();
			final float y = event.getY();

			switch (action) {

			case MotionEvent.ACTION_DOWN:
				lastX = x;
				lastY = y;

				break;

			case MotionEvent.ACTION_MOVE:
				// Movement is taken as a fraction of view size and subtracted so the content
				// follows the finger: a 100 px drag right on a 400 px view lowers offsetX by 0.25.
				float dx = (x - lastX) / v.getWidth();
				float dy = (y - lastY) / v.getHeight();

				zoomState.setOffsetX(zoomState.getOffsetX() - dx);
				zoomState.setOffsetY(zoomState.getOffsetY() - dy);

				zoomState.notifyObservers();
				lastX = x;
				lastY = y;
				break;
			}
		}
		if (count == 2) {
			final float x0 = event.getX(0);
			final float y0 = event.getY(0);
			final float x1 = event.getX(1);
			final float y1 = event.getY(1);

			final float gap = (float) Math.pow(
					Math.pow(x0 - x1, 2) + Math.pow(y0 - y1, 2), 0.5);

			switch (action) {

			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_2_DOWN:

				pinchGap = gap;
				break;

			case MotionEvent.ACTION_MOVE:

				// Scale is multiplied by 5 raised to the relative gap change since the last move;
				// a gap going from 100 to 110 gives 0.1, multiplying scale by about 1.17.
				float scaleFactor = (-pinchGap + gap) / pinchGap;
				Log.d("Gap", String.valueOf((float) Math.pow(20, scaleFactor)));
				zoomState.setScale(zoomState.getScale()*(float) Math.pow(5,
						scaleFactor));
				zoomState.notifyObservers();
				pinchGap = gap;
				break;

			// When one finger lifts, the remaining finger's position becomes the pan anchor so the
			// next move does not jump.
			case MotionEvent.ACTION_POINTER_2_UP:
				lastX = x0;
				lastY = y0;
				break;
			case MotionEvent.ACTION_POINTER_1_UP:
				lastX = x1;
				lastY = y1;
				break;
			}

		}

		return true;
	}
}
