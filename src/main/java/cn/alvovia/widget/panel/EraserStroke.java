package cn.alvovia.widget.panel;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * 橡皮
 * 
 *
 */
public final class EraserStroke implements Stroke {
	//---------------------------------------------------
	//数据成员:
	/** 路径 */
	private Path path;
	
	/** 画笔 */
	private Paint paint;
	
	/** 是否修改过 */
	private boolean modified; // set true only if extend() progresses
	private float lastX;
	private float lastY;

	//---------------------------------------------------
	//构造:
	/**
	 * 构造函数
	 */
	public EraserStroke(int width)
	{
		lastX = 0; 
		lastY = 0;
		modified = false;
		path = new Path();
		paint = new Paint();

		paint.setAntiAlias(true);
		paint.setDither(true);
		// Uses black color, 'cause it has to render invisibly anyway
		paint.setColor(0xFF000000);
		paint.setStrokeWidth(width);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.SQUARE);
		// DST_OUT clears the destination wherever the path covers it. Only the paint's alpha
		// matters, and opaque black clears fully.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT)); 
	}

	//---------------------------------------------------
	//接口:
	/**
	 * 重载
	 */
	@Override
	public void begin(float x, float y)
	{
		path.reset();
		path.moveTo(x, y);
		lastX = x; // initialize point
		lastY = y;
	}

	/**
	 * 重载
	 */
	@Override
	public void draw(Canvas canvas)
	{
		// Only draw when a canvas is given
		if (canvas != null) {
			canvas.drawPath(path, paint);
		}
	}

	/**
	 * 是否修改过
	 */
	@Override
	public boolean isModified()
	{
		return modified;
	}

	/**
	 * 重载
	 */
	@Override
	public void extend(float x, float y)
	{
		float dx = Math.abs(x - lastX);
		float dy = Math.abs(y - lastY);

		// Each test is true for any non-NaN coordinates, so every move extends the path.
		if (dx >= 0 || dy >= 0) {
			// The curve uses the last point as its control and ends at the midpoint. From (0,0) to
			// (10,4) it ends at (5,2).
			path.quadTo(lastX, lastY, (x + lastX)/2, (y + lastY)/2);
			modified = true; // set the modified flag
			lastX = x; // update point
			lastY = y;
		}
	}

	/**
	 * 重载
	 */
	@Override
	public void finish(float x, float y)
	{
		// The path ends exactly at the lift point.
		path.lineTo(x, y);
	}

}
