package cn.alvovia.widget.panel;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * 钢笔笔划
 * 
 * 
 */
public final class PenStroke implements Stroke {
	//---------------------------------------------------
	//数据成员:
	/** 路径 */
	private Path path;
	/** 画笔 */
	private Paint paint;
	/** 是否修改 */
	private boolean modified; // set true only if extend() progresses
	/** 上一个X点 */
	private float lastX;
	/** 上一个Y点  */
	private float lastY;

	//---------------------------------------------------
	//构造:
	/**
	 * 构造函数
	 * @param width 宽度
	 * @param color 颜色
	 */
	public PenStroke(int width, int color) 
	{
		lastX = 0; 
		lastY = 0;
		modified = false;
		path = new Path();
		paint = new Paint();

		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(width);
	}

	//---------------------------------------------------
	//接口:
	/** 
	 * 重载
	 */
	@Override
	public void begin(float x, float y) 
	{
		// A zero-length segment lets the round cap draw a dot for a tap with no movement.
		path.moveTo(x, y);
		path.lineTo(x, y);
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
	 * 重载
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

		// Moves under 4 px on both axes are ignored and lastX and lastY stay put, so small moves
		// add up. From (0,0), (3,3) is skipped and (4,1) is accepted.
		if (dx >= 4 || dy >= 4) {
			path.quadTo(lastX, lastY, (x + lastX)/2, (y + lastY)/2);

			modified = true; // set the modified flag
			lastX = x; // update point
			lastY = y;
			// The line reaches the actual touch point after the smoothing curve.
			path.lineTo(x, y); 
		}
	}

	/**
	 * 重载
	 */
	@Override
	public void finish(float x, float y) 
	{
		// The path closes at the last accepted point, not the lift point, which is only stored.
		path.lineTo(lastX, lastY);                        
		lastX = x;
		lastY = y;
	}

}
