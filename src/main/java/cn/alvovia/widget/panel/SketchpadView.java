package cn.alvovia.widget.panel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * 画板
 *
 */
public class SketchpadView extends View { 
	
	/** Canvas截屏图的宽 */
	public static int snapshotWidth = 200; 
	/** Canvas截屏图的高 */
	public static int snapshotHeight = 200;	

	//---------------------------------------------------
	//数据成员:
	/** 当前的模式（12 钢笔，2 橡皮） */
	private int mode = 12; 
	/** 是否可绘制 */
	private boolean touchEnabled = true;
	/** View数据脏标记 */
	private boolean dirty = false;
	/** 新笔划刚刚结束 */
	private boolean strokeFinished = false;
	/** 是否忽略下一次尺寸变化 */
	private boolean ignoreResize = false;

	/** 背景颜色 */
	private int backgroundColor = 0xffffffff;
	/** 画布的宽 */
	int canvasWidth = 100;
	/** 画布的高 */
	int canvasHeight = 100;
	/** 是否需要从缓冲初始化 */
	private boolean pendingInit = true;
	/** 画布位图 */
	private Bitmap bitmap = null;

	/** 作为基础的位图 */
	Bitmap baseBitmap = null;
	private Bitmap spareBitmap = null;

	//
	// The paint used to repaint the screen.
	//
	private Paint paint = null;

	private UndoStack history = null;

	//---------------------------------------------------
	//临时数据:
	/** 当前所画的笔划 */
	private Stroke currentStroke = null;

	int counter = 0;
	
	/** 缓存的位图 */
	private Bitmap cacheBitmap = null;
	
	//---------------------------------------------------
	//持久数据:
	/** 当前画笔的颜色 */
	private static int penColor = 0xff000000;
	
	/** 当前画笔的宽度*/
	private static int penWidth = 5;

	/** 当前橡皮的宽度 */
	private static int eraserWidth = 20;

	/**
	 * 获取画笔宽度
	 * @return
	 */
	public static int getPenWidth() {
		return penWidth;
	}
	//---------------------------------------------------
	//接口:
	/**
	 * 设置画笔颜色
	 * @param color
	 */
	public static void setPenColor(int color) {
		penColor = color;
	}

	/**
	 * 设置当前笔划宽度
	 * @param width 宽度
	 * @param mode 笔划类型（2 橡皮，12 钢笔）
	 */
	public static void setStrokeWidth(int width, int mode) {
		// Only modes 2 (eraser) and 12 (pen) change a width. Any other mode value is ignored.
		switch(mode) {
		case 2:
			eraserWidth = width;
			break;
		case 12:
			penWidth = width;
			break;
		}
	}

	/**
	 * 获取橡皮宽度
	 * @return
	 */
	public static int getEraserWidth() {
		return eraserWidth;
	}
	//---------------------------------------------------
	//构造:
	/**
	 * 构造函数
	 * @param context context
	 */
	public SketchpadView(Context context) {
		super(context);
		
		initPaint();
	}
	
	public SketchpadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initPaint();
	}
	
	public SketchpadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initPaint();
	}
	
	//---------------------------------------------------
	//帮助函数:
	/**
	 * 构造Paint
	 */
	private void initPaint() {
		// The canvas starts with no bitmap. createBuffer or setBitmap attaches one later, and
		// strokes are then drawn into that bitmap.
		canvas = new Canvas();

		// Create paint style
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// The view is passed as both arguments, so the two fields of UndoStack refer to the same
		// object.
		history = new UndoStack(this,this);
	}

	/**
	 * Reset the backing bitmap, using a copy of the specified bitmap
	 *
	 * @param bmp The bitmap to use for the backing bitmap
	 */
	protected final void setBitmap(Bitmap bmp) {
		// A null source leaves the current bitmap and canvas untouched.
		if (bmp != null) {
			// Free any previous bitmap
			if (bitmap != null) {
				bitmap.recycle();
			}

			// Copy the source into a new bitmap of the same size
			Bitmap copy = null;
			int w = bmp.getWidth();
			int h = bmp.getHeight();
			// The copy keeps the source's size, but canvasWidth and canvasHeight are not changed
			// here.
			copy = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			if (copy != null) {
				Canvas temp = new Canvas(copy);
				Rect r = new Rect(0, 0, w, h);
				temp.drawColor(0x0);
				temp.drawBitmap(bmp, r, r, null);
			}

			bitmap = copy;
			if (bitmap != null && canvas != null) {
				// The canvas is rebound so that later strokes land on the copy, not the recycled
				// bitmap.
				canvas.setBitmap(bitmap);
				invalidate();
			}
		}
	}

	public final void setMode(int mode1) {

		// An unknown mode keeps the previous stroke but is still stored as the mode.
		switch(mode1) {
		case 2:
			currentStroke = new EraserStroke(eraserWidth);
			break;
		case 12:
			currentStroke = new PenStroke(penWidth, penColor);
			break;
		}

		mode = mode1;
	}

	/**
	 * Creates the backing bitmap
	 * 
	 * @param w    The width to create the bitmap
	 * @param h    The height to create the bitmap
	 */
	protected final void createBuffer(int w, int h) {
		// Reset the logical width and height
		canvasWidth = w;
		// Whatever was on the old buffer is dropped. onDraw paints the background color under the
		// new, transparent bitmap.
		canvasHeight = h;

		// Create the bitmap buffer
		Bitmap tempbmp = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
		if (tempbmp != null) {
			bitmap = tempbmp;
			canvas.setBitmap(bitmap);
		}
	}
	
	/** 画布 */
	Canvas canvas;
	//---------------------------------------------------
	//交互函数:
	/**
	 * Resets the contents of undo and redo stacks and clears screen
	 */
	public final void reset() {
		// Reset if an existing sketch has not been reset
		if (pendingInit == true) {
			// clear any previous state
			history.clear();
			// Free background
			if (baseBitmap != null) {
				baseBitmap.recycle();
				baseBitmap = null;
			}

			// Create the pure image
			createBuffer(canvasWidth, canvasHeight);

			invalidate();

			// Mark the view as modified
			dirty = true;
			// Reset runs only if something was drawn since the last reset, because every move and
			// up event sets pendingInit again. A second reset with no drawing in between does
			// nothing.
			pendingInit = false;
		}
	}

	/**
	 * Recreates the backing bitmap with the new size.
	 * 
	 * @param w desired width
	 * @param h desired height
	 */
	public final void resize(int w, int h) {
		// If the demensions haven't changed, just return
		if (w <= 0 || h <= 0 || (canvasWidth == w && canvasHeight == h)) {
			// Non-positive sizes are ignored. An unchanged size keeps the current drawing.
			return;
		}      

		// Set sizes
		canvasWidth = w;
		canvasHeight = h;

		// A real resize starts a blank buffer. Undo history is not replayed onto it.
		createBuffer(canvasWidth, canvasHeight);

	}

	/**
	 * Returns a bitmap representing the sketchpad canvas.
	 * 
	 * @return Returns a bitmap representing the sketchpad panel.
	 */
	public final Bitmap getCanvasSnapshot() {
		// Create a buffer of the drawing
		setDrawingCacheEnabled(true);
		// The snapshot is always snapshotWidth by snapshotHeight and copied 1:1 without scaling.
		// For a 480x800 view the source rect is 495x815, but only the top-left 200x200 reaches the
		// result. Returns null if no drawing cache is available.
		buildDrawingCache(true);
		Bitmap sketchbmp = getDrawingCache(true);
		if ( sketchbmp == null) {
			Log.d("painter1", "getCanvasSnapshot getDrawingCache == null");
		}
		if (sketchbmp != null) {
			// Copy the sketch into a bitmap of the snapshot size
			final int margin = 15;
			int width = sketchbmp.getWidth() + margin;
			int height = sketchbmp.getHeight() + margin;

			// Create the new destination bitmap
			Bitmap bmp = Bitmap.createBitmap(snapshotWidth, snapshotHeight, Bitmap.Config.ARGB_8888);

			if (bmp != null) {
				Canvas temp = new Canvas(bmp);
				Rect r = new Rect(0, 0, width, height);
				temp.drawColor(0x0);
				temp.drawBitmap(sketchbmp, r, r, null);
			}
			return bmp;
		}
		return null;
	}

	/**
	 * Performs an undo operation
	 */
	public final void undo() {
		if (history != null) {
			history.undo();
		}
	}

	/**
	 * 画布是否被修改过
	 * @return true为已修改
	 */
	@Override
	public boolean isDirty() {
		return dirty;
	}
	
	//---------------------------------------------------
	//事件处理:
	/**
	 * 重载
	 * @param canvas the canvas on which the background will be drawn
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The background is painted first so that pixels the eraser made transparent show this
		// color.
		canvas.drawColor(backgroundColor);
		if ( bitmap != null ) {
			canvas.drawBitmap(bitmap, 0, 0, paint);
		}
		// A pen stroke in progress is drawn over the bitmap until the finger lifts. Eraser strokes
		// are skipped here because each move already applies them straight to the bitmap.
		if (currentStroke != null &&
				2 != mode &&
				strokeFinished == false) {
			currentStroke.draw(canvas);
		}
	}
	/**
	 * 重载
	 * @param wToSet Current width
	 * @param hToSet Current height
	 * @param oldw Previous width
	 * @param oldh Previous height
	 */
	@Override
	public void onSizeChanged(int wToSet, int hToSet, int oldw, int oldh) {
		super.onSizeChanged(wToSet, hToSet, oldw, oldh);

		// ignoreResize suppresses exactly one resize. The recorded size is updated in either case,
		// so the next call compares against the new size.
		if (ignoreResize == false) {
			resize(wToSet, hToSet);
		}
		 
		canvasWidth = wToSet;
		canvasHeight = hToSet;
		ignoreResize = false;
	}

	/**
	 * 重载
	 * @param event The motion event
	 * @return Always returns true
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// Don't pass on touch event if the canvas is disabled
		if (touchEnabled) {
			// Cleared on every event so the live pen stroke stays visible while drawing.
			strokeFinished = false;
			// Process the touch based on its motion action type 
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// Start a new stroke for the current mode
		    	setMode(mode);

		    	currentStroke.begin(event.getX(), event.getY());

				invalidate();
			} break;
			case MotionEvent.ACTION_MOVE: {
				// While the motion continues, update the current stroke
				currentStroke.extend(event.getX(), event.getY());

				if (2 == mode) {
					// The eraser is applied to the bitmap on every move, so the erasing shows
					// while the finger is still down.
					currentStroke.draw(canvas);
				}

				invalidate();

				// Mark the view as modified
				dirty = true;
				pendingInit = true;
			} break; 
			case MotionEvent.ACTION_UP: {
				// Hides the live overlay, since the stroke is drawn into the bitmap below.
				strokeFinished = true;
				// Finalize and draw the stroke to the background bitmap,
				// keeping modified strokes in the undo history.
				if (currentStroke.isModified()) {
					// The stroke is pushed before finish, but it is the same object, so finish's
					// last segment is included when undo replays it. A stroke that was never
					// extended is drawn but not recorded, and an undo rebuild leaves it out.
					history.push(currentStroke);
				}

				currentStroke.finish(event.getX(), event.getY());

				currentStroke.draw(canvas);
				invalidate();

				// Mark the view as modified
				dirty = true;
				pendingInit = true;
			} break;
			default:
				// ignore all other event types
				break;
			}
		}
		// Events are consumed even when touch is disabled.
		return true;
	}

}
