/*
 * Shows a bitmap that is panned and zoomed through a shared ZoomState, fetching it from the
 * storage cache or through DownloadManager. The image to draw lives in bitmap2, which setBitmap
 * sets and to which setImageBitmap is routed. The view observes its ZoomState and redraws on each
 * notification. onDraw maps offsets and scale to a source rectangle of the bitmap and clips it at
 * the bitmap's edges, shrinking the destination to match.
 */
package cn.alvovia.widget;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import cn.alvovia.config.AppConfig;
import cn.alvovia.util.CommonUtil;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

public class ZoomImageView extends WebImageView implements Observer{
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect srcRect = new Rect();
	private final Rect dstRect = new Rect();
	/**
	 * Bitmap width/height ratio divided by the view's; above 1 means the bitmap is wider relative
	 * to the view.
	 */
	private float aspectRatio;
	private Bitmap bitmap2;
	private ZoomState zoomState;
	public ProgressBar progressBar2;

	public Handler handler2 = new ZoomImageHandler(this);

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Needs both the bitmap and a laid-out view, so it runs from setBitmap and again from
	 * onLayout.
	 */
	private void updateAspectRatio() {
		if (bitmap2 != null) {
			aspectRatio = ((float) bitmap2.getWidth() / (float) bitmap2
					.getHeight())
					/ ((float) getWidth() / (float) getHeight());
		}
	}

	public final void setBitmap(Bitmap bitmap) {
		bitmap2 = bitmap;
		updateAspectRatio();
		invalidate();

		if (progressBar2 != null) {
			progressBar2.setVisibility(View.GONE);
		}
	}

	/**
	 * The state must be non-null; the view detaches from any earlier state so it is not redrawn by
	 * two.
	 */
	public final void setZoomState(ZoomState state) {
		if (zoomState != null) {
			zoomState.deleteObserver(this);
		}
		zoomState = state;
		zoomState.addObserver(this);
		invalidate();
	}

	@Override
	public final void loadImageWithBar(String url, ProgressBar progressBar,
			String folder, String fileName) {
		progressBar2 = progressBar;
		// fill in the sdcard file path
		this.folder = folder;
		this.fileName = fileName;

		// if there is a cache
		if (new File(AppConfig.storagePath + folder + fileName).exists()) { // use the
																	// sd card
																	// cache
																	// first
			bitmap = loadBitmap(AppConfig.storagePath + folder + fileName);
			if (bitmap != null) {
				progressBar.setVisibility(View.GONE);
				this.setBitmap(bitmap);
				this.setBackgroundResource(0);
			}
		} else // start the download task
		{
			// When the network is available but not connected, id 0 is stored and passed to
			// monitorDownload without enqueueing anything.
			if (CommonUtil.isNetworkAvailable(context)) {
				// initiate the service
				long id;
				if (CommonUtil.isNetworkConnected(context)) {
					Uri uri = Uri.parse(url);
					request = new DownloadManager.Request(uri);
					new File(AppConfig.storagePath + folder).mkdirs();
					// The same file as setDestinationInExternalPublicDir("", ...) named, which Android 10+ refuses.
					request.setDestinationUri(Uri.fromFile(new File(AppConfig.storagePath + folder + fileName)));
					request.setShowRunningNotification(false);
					id = downloadManager.enqueue(request);
				} else {
					id = 0;
				}
				downloadId = id;

				monitorDownload(downloadId);
			} else {
				setImageDrawable(null);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap2 != null && zoomState != null) {
			final int viewWidth = getWidth();
			final int viewHeight = getHeight();
			final int bmWidth = bitmap2.getWidth();
			final int bmHeight = bitmap2.getHeight();

			final float panX = zoomState.getOffsetX();
			final float panY = zoomState.getOffsetY();
			// zoomX and zoomY are view pixels per bitmap pixel. For example, a 400x800 view and an
			// 800x800 bitmap at scale 1 give aspectRatio 2, visible width 1 and height 0.5, so
			// both zooms are 0.5.
			final float zoomX = zoomState.visibleWidth(aspectRatio)
					* viewWidth / bmWidth;
			final float zoomY = zoomState.visibleHeight(aspectRatio)
					* viewHeight / bmHeight;

			// The source rectangle is centred on the pan point, with offsets as fractions of the
			// bitmap size; in the example, pan 0.5 gives a source from 0,-400 to 800,1200.
			srcRect.left = (int) (panX * bmWidth - viewWidth / (zoomX * 2));
			srcRect.top = (int) (panY * bmHeight - viewHeight / (zoomY * 2));
			srcRect.right = (int) (srcRect.left + viewWidth / zoomX);
			srcRect.bottom = (int) (srcRect.top + viewHeight / zoomY);
			dstRect.left = 0;
			dstRect.top = 0;
			dstRect.right = viewWidth;
			dstRect.bottom = viewHeight;

			if (srcRect.left < 0) {
				dstRect.left += -srcRect.left * zoomX;
				srcRect.left = 0;
			}
			if (srcRect.right > bmWidth) {
				dstRect.right -= (srcRect.right - bmWidth) * zoomX;
				srcRect.right = bmWidth;
			}
			// Parts outside the bitmap are cut from both rectangles. In the example, top -400
			// moves dst top down by 200 and bottom 1200 moves dst bottom up by 200, so the image
			// fills rows 200 to 600.
			if (srcRect.top < 0) {
				dstRect.top += -srcRect.top * zoomY;
				srcRect.top = 0;
			}
			if (srcRect.bottom > bmHeight) {
				dstRect.bottom -= (srcRect.bottom - bmHeight) * zoomY;
				srcRect.bottom = bmHeight;
			}
			canvas.drawBitmap(bitmap2, srcRect, dstRect, paint);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		updateAspectRatio();
	}

	@Override
	public void update(Observable o, Object arg) {
		invalidate();
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		setBitmap(bitmap);
	}
}
