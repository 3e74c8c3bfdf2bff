/*
 * Vertical ScrollView that lets horizontally scrolling children keep a gesture. It adds up how far
 * the finger moves on each axis and stops intercepting once horizontal travel is larger.
 */
package cn.alvovia.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * @category 处理纵向的和横向的ScrollView的同时滑动
 */
public class ScrollViewExtend extends ScrollView {
	private float lastX;
	private float lastY;

	private float totalDy;
	private float totalDx;

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch(ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			totalDy = 0;
			totalDx = 0;

			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();
			// Distances add up over the whole gesture. Moves of (5,2) then (1,6) total 6 across
			// and 8 down, so the ScrollView's own interception decides.
			totalDx += Math.abs(curX - lastX);
			totalDy += Math.abs(curY - lastY);
			lastX = curX;
			lastY = curY;
			// 横向移动多于纵向移动时不拦截，交给子控件处理
			if(totalDx > totalDy) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

}
