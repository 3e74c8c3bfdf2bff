package cn.alvovia.widget.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library (jfeinstein's), which the app carries as cn.alvovia.widget.lib but the
 * tree lacks: a small working sliding menu with the members the app calls. The behind view (the menu) lies
 * under the content; showMenu slides the content right until only the behind offset of it stays visible, with
 * the shadow on its left edge and the menu fading in by the fade degree; showContent slides it back. A swipe
 * to the right on the content (TOUCHMODE_FULLSCREEN) opens the menu; while it is open, a touch on the visible
 * strip of content closes it.
 */
public class SlidingMenu extends FrameLayout {

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout behind, above;
	private final int slop;
	private Drawable shadow;
	private int shadowWidth, behindOffset, touchMode = TOUCHMODE_MARGIN;
	private float fadeDegree, downX;
	private boolean menuShowing;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		behind.setVisibility(View.INVISIBLE);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setContent(View view) {
		above.removeAllViews();
		above.addView(view);
	}

	public void setMenu(View view) {
		behind.removeAllViews();
		behind.addView(view);
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadow = getContext().getDrawable(resId);
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setTouchModeAbove(int mode) {
		touchMode = mode;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		slide(true);
	}

	public void showContent() {
		slide(false);
	}

	public void toggle() {
		slide(!menuShowing);
	}

	private int openX() {
		return Math.max(0, getWidth() - behindOffset);
	}

	private void slide(boolean open) {
		menuShowing = open;
		ValueAnimator animator = ValueAnimator.ofFloat(above.getTranslationX(), open ? openX() : 0);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				moveTo((Float) animation.getAnimatedValue());
			}
		});
		animator.setDuration(250).start();
	}

	private void moveTo(float x) {
		above.setTranslationX(x);
		behind.setVisibility(x > 0 ? View.VISIBLE : View.INVISIBLE);
		behind.setAlpha(1 - fadeDegree * (1 - (openX() == 0 ? 1 : x / openX())));
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		moveTo(menuShowing ? openX() : 0);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int left = (int) above.getTranslationX();
		if (shadow != null && left > 0) {
			shadow.setBounds(left - shadowWidth, 0, left, getHeight());
			shadow.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
			downX = event.getX();
		if (menuShowing)
			return event.getX() >= above.getTranslationX();
		return touchMode == TOUCHMODE_FULLSCREEN && event.getActionMasked() == MotionEvent.ACTION_MOVE
				&& event.getX() - downX > slop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			if (menuShowing)
				showContent();
			else if (event.getX() - downX > slop)
				showMenu();
		}
		return true;
	}
}
