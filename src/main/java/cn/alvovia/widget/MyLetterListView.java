/*
 * Draws 27 labels in equal rows over the view's height and maps each touch's y coordinate to a row
 * index. The listener hears only when that index changes, and lifting or cancelling the touch
 * clears the highlight.
 */
package cn.alvovia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧A-Z字母索引条，触摸时把所在字母交给监听
 */
public class MyLetterListView extends View {

	String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	// 当前触摸的字母下标
	int choose = -1;

	Paint paint = new Paint();

	OnTouchingLetterChangedListener listener;

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 12);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 触摸时加半透明背景
		if (choose >= 0) {
			canvas.drawColor(Color.parseColor("#40000000"));
		}
		// For example, a 540 px view gives 20 px rows, and row i's text baseline sits at the
		// bottom of its row, at 20*(i+1).
		float singleHeight = (float) getHeight() / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399FF") : Color.parseColor("#666666"));
			float x = getWidth() / 2 - paint.measureText(letters[i]) / 2;
			canvas.drawText(letters[i], x, singleHeight * i + singleHeight, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Float division, then truncation: y=100 on a 540 px view gives 100/540*27 = 5, the letter
		// E. A y at or past the bottom yields 27 or more and is ignored below.
		int c = (int) (event.getY() / getHeight() * letters.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (c != choose && c >= 0 && c < letters.length) {
				choose = c;
				if (listener != null) {
					listener.onTouchingLetterChanged(letters[c]);
				}
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			invalidate();
			break;
		}
		// Always consumes the event without calling super, so onTouchEvent and click listeners
		// never see it.
		return true;
	}
}
