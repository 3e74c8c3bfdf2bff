/*
 * Custom ImageView that shows an image file from local storage, fetching it through the system
 * DownloadManager when it is missing. The four load methods share one pattern: remember folder and
 * fileName, then decode the cached file with loadBitmap if present. Otherwise, when the network is
 * up, they get an id from enqueueDownload and hand it to monitorDownload, which runs a
 * DownloadProgressPoller on a new thread. They differ in what they clear, show or size on each
 * path.
 */
package cn.alvovia.widget;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.util.CommonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Images are cached at AppConfig.storagePath + folder + name. A file already there is decoded
 * directly. Otherwise the file is queued with DownloadManager and a poller thread is started.
 */
public class WebImageView extends ImageView{
	public Bitmap bitmap;
	public Drawable drawable ;
	
	public 	String folder;
	public 	String fileName;
	
	public 	long downloadId;
	public 	DownloadManager downloadManager = null;
	public 	DownloadManager.Request request;
	
	public ProgressBar progressBar;
	public double progress = 0;
	public double totalBytes = -1;
	
	/**
	 * Recorded only by loadImageSized.
	 */
	public 	int minWidth = 0;
	public  int minHeight = 0;
	
	public Context context;
	boolean loaded = false;

	public Handler handler = new WebImageHandler(this);

	/**
	 * Decodes the whole file at full size and returns null when it is missing or unreadable. A
	 * file that exists but does not decode is deleted, so the next load call finds it absent and
	 * downloads it again.
	 */
	public static Bitmap loadBitmap(String path){
		if(new File(path).exists()){
			File file = new File(path);
			try {
				FileInputStream fis = new FileInputStream(file);
				BitmapFactory.Options options = new BitmapFactory.Options();

				options.inJustDecodeBounds = false;
				Bitmap bitmap;
				try {
					bitmap = BitmapFactory.decodeStream(fis, null, options);
				} finally {
					CommonUtil.closeQuietly(fis);
				}

				if(bitmap != null){
					return bitmap;
				} else{
					file.delete();
					return null;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Returns 0 when CommonUtil.canStoreDownload refuses. AppConfig.downloadIds is keyed by folder
	 * + name, so another request for the same file reuses the queued id instead of starting a
	 * second download. The two are joined directly: folder "news/" and name "a.jpg" give key
	 * "news/a.jpg" and destination storagePath + "news/a.jpg".
	 */
	private long enqueueDownload(String text, String folder, String name) {
		long did = 0;
		if(CommonUtil.canStoreDownload(context)){
			if(AppConfig.downloadIds.get(folder + name) == null){
				Uri uri = Uri.parse(text);
				request = new DownloadManager.Request(uri);
				// The target directory is created before DownloadManager writes into it.
				new File(AppConfig.storagePath+folder).mkdirs();
				request.setTitle(folder + name);
				// The same file as setDestinationInExternalPublicDir("", ...) named, which Android 10+ refuses.
				request.setDestinationUri(Uri.fromFile(new File(AppConfig.storagePath + folder + name)));
				request.setShowRunningNotification(false);
				did = downloadManager.enqueue(request);							
				AppConfig.downloadIds.put(folder + name,did);
			} else{
				did = AppConfig.downloadIds.get(folder + name);
			}				
		}
		return did;
	}

	public final void recycleBitmap(){
		// The check stops a second call from recycling an already recycled bitmap; clearing the
		// field makes later calls skip it.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	public final void monitorDownload(long id) {
		try {
			DownloadProgressPoller downloadPoller = new DownloadProgressPoller(this,
					id);

			// Each call starts its own poller thread; a failure to start it is only printed.
			new Thread(downloadPoller).start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void loadImageWithBar(String text, ProgressBar pbar, String foldr, String name) {
		folder = foldr;
		fileName = name;
		if(new File(AppConfig.storagePath + foldr + name).exists()){
			bitmap = loadBitmap(AppConfig.storagePath + foldr + name);
			drawable = new BitmapDrawable(bitmap);
			if(drawable != null){
				setImageDrawable(drawable);
				pbar.setVisibility(View.GONE);
			}
		} else if(CommonUtil.isNetworkConnected(context)){
			// On this path the bar is kept for the download, and monitorDownload runs even when
			// the id is 0; a cached hit hides the bar instead.
			progressBar = pbar;
			downloadId = enqueueDownload(text, folder, name);
			monitorDownload(downloadId);
		}
	}

	/**
	 * Each constructor keeps the context and looks up the DownloadManager that enqueueDownload
	 * uses.
	 */
	public WebImageView(Context context) {
		super(context);
		downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
		this.context = context;
	}

	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
		this.context = context;
	}

	public WebImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
		this.context = context;
	}
	
	public final void loadImage(String text, String foldr, String name) {
		folder = foldr;
		fileName = name;
		if(new File(AppConfig.storagePath + foldr + name).exists()){
			bitmap = loadBitmap(AppConfig.storagePath + foldr + name);
			// A BitmapDrawable is built even when loadBitmap returned null; it then wraps no
			// bitmap.
			drawable = new BitmapDrawable(bitmap);
			if(drawable != null){								
				setImageDrawable(drawable);
				// Only this method sets the dataBg background, and only on a cached hit.
				setBackgroundColor(context.getResources().getColor(R.color.dataBg));								
			} else{				
				setImageDrawable(null);				
			}
		} else if(CommonUtil.isNetworkConnected(context)){
			downloadId = enqueueDownload(text, foldr, name);			
			// The old image is cleared while the download runs; monitoring starts only for a
			// nonzero id.
			setImageDrawable(null);
			if(downloadId != 0){
				monitorDownload(downloadId);
			}	
		} else{
			setImageDrawable(null);
		}
	}

	public final void loadImageSized(String text, String foldr, String name, int width, int height) {
		folder = foldr;
		fileName = name;
		// The minimum size is stored on every call but applied to the view only on a cached hit; a
		// download leaves the current image in place.
		minHeight = height;
		minWidth = width;

		if(new File(AppConfig.storagePath + foldr + name).exists()){
			bitmap = loadBitmap(AppConfig.storagePath + foldr + name);
			drawable = new BitmapDrawable(bitmap);
			if(drawable != null){
				setMinimumWidth(width);
				setMinimumHeight(height);
				setImageDrawable(drawable);				
			} 

		} else if(CommonUtil.isNetworkConnected(context)){					
			downloadId = enqueueDownload(text, foldr, name);			
			if(downloadId != 0){
				monitorDownload(downloadId);				
			}	
		}else{				
			setImageDrawable(null);
		}
	}

	/**
	 * Follows the same paths as loadImage without touching the background; the image is cleared
	 * while downloading or when offline.
	 */
	public final void loadImageOrClear(String text, String foldr, String name) {
		folder = foldr;
		fileName = name;
				
		if(new File(AppConfig.storagePath + foldr + name).exists()){
			bitmap = loadBitmap(AppConfig.storagePath + foldr + name);
			drawable = new BitmapDrawable(bitmap);
			if(drawable != null){				
				setImageDrawable(drawable);				
			} 

		} else if(CommonUtil.isNetworkConnected(context)){
			downloadId = enqueueDownload(text, foldr, name);
			setImageDrawable(null);
			if(downloadId != 0){
				monitorDownload(downloadId);
			}	
		}else{	
				setImageDrawable(null);
		}
	}
}
