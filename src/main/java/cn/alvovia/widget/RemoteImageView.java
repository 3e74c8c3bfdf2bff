/*
 * Shows one remote image on a SurfaceView. A url attribute from the layout starts an
 * ImageLoadThread at construction with loading set, and drawImage paints the surface according to
 * loading and imageData. downloadBytes fetches the raw bytes over HTTP. The surface callbacks are
 * empty, so painting happens only through drawImage.
 */
package cn.alvovia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RemoteImageView extends SurfaceView implements
SurfaceHolder.Callback {
	static final String TAG = RemoteImageView.class.getName();
	String url;
	byte[] imageData;
	SurfaceHolder holder = null;

	boolean loading;

	public RemoteImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RemoteImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		holder = getHolder();
		holder.addCallback(this);

		if (attrs != null) {
			url = attrs.getAttributeValue(null, "url");

		}
		// Without the attribute, or with an empty url, no load starts and loading stays false.
		if (url != null && !url.equals("")) {
			String str = url;
			this.loading = true;
			new ImageLoadThread(this,str).start();
		}
	}

	// 在 surface 上绘制加载提示、图片或错误信息
	static void drawImage(RemoteImageView view) {
		// lockCanvas returns null while the surface is not ready, and then nothing is drawn.
		Canvas canvas = view.holder.lockCanvas(null);
		if (canvas == null) {
			Log.d(TAG, "can not lock canvas from holder");
			return;
		}
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		if (view.loading) {
			canvas.drawText("Loading \u2026", 0, 20, paint);
		} else if (view.imageData != null && view.imageData.length != 0) {
			try {
				Bitmap bitmap = BitmapFactory.decodeByteArray(view.imageData, 0, view.imageData.length);
				canvas.drawColor(Color.BLACK);
				// The bitmap is scaled to the whole view; a failure while decoding or drawing is
				// caught and its message drawn instead.
				canvas.drawBitmap(bitmap, null, new Rect(0, 0, view.getWidth(), view.getHeight()), new Paint());
			} catch (Exception e) {
				canvas.drawText(e.getMessage(), 0, 20, paint);
			}
			Log.d(TAG, "draw completed, data len : " + view.imageData.length);
		} else {
			Log.d(TAG, "can not drawing the remote image : data is null");
			canvas.drawText("the url (" + view.url + ") is not a image resource", 0, 20, paint);
		}
		view.holder.unlockCanvasAndPost(canvas);
	}

	/**
	 * Reads the whole response body in 512-byte chunks into memory and returns it, or logs and
	 * returns null when any step fails.
	 */
	public static byte[] downloadBytes(String url) {
		ByteArrayOutputStream bos = null;
		InputStream in = null;
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setDoInput(true);
			in = con.getInputStream();

			bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];
			int n = 0;

			while (true) {
				n = in.read(buffer);
				if (n == -1) {
					break;
				}
				bos.write(buffer, 0, n);
			}
			return bos.toByteArray();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		} finally {
			// Each close sits in its own try, so a stream left null by an early failure does not
			// stop the other cleanups.
			try {
				bos.close();
			} catch (Exception ex) {
			}
			try {
				in.close();
			} catch (Exception ex) {
			}
			try {
				con.disconnect();
			} catch (Exception ex) {
			}
		}
		return null;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}
}
