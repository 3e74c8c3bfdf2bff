/*
 * Polls DownloadManager every half second for one download and copies its byte counts into the
 * shared WebImageView fields, until the view is marked loaded. When bytes so far match the total,
 * it sets loaded and decodes the saved file into the view's bitmap. Each pass sends message 3 to
 * the view's handler so the bitmap can be shown. A failed status or an empty query result ends the
 * thread.
 */
package cn.alvovia.widget;

import android.app.DownloadManager;
import android.database.Cursor;
import android.os.Message;

import cn.alvovia.config.AppConfig;

/**
 * 下载进度轮询器
 * 
 * 
 */
public final class DownloadProgressPoller implements Runnable {
	final WebImageView view;

	long downloadId;

	Cursor cursor = null;

	public DownloadProgressPoller(WebImageView view, long downloadId) {
		super();
		this.view = view;

		this.downloadId = downloadId;
	}
	
	@Override
	public final void run() {
		while (!this.view.loaded) {

			try {
				cursor = this.view.downloadManager
						.query(new DownloadManager.Query()
								.setFilterById(downloadId));
				if (cursor != null) {
					// An empty result for this id ends polling instead of looping on a download
					// that has no row.
					if (!cursor.moveToFirst()) {
						cursor.close();
						return;
					}
					this.view.progress = cursor.getLong(cursor
							.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));

					// totalBytes holds the total size of the download; bytes so far
					// equal to the total is taken as finished.
					this.view.totalBytes = cursor
							.getLong(cursor
									.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

					final int code = cursor.getInt(cursor
							.getColumnIndex(DownloadManager.COLUMN_STATUS));

					if (code == DownloadManager.STATUS_FAILED) {
						AppConfig.downloadIds.remove(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE)));
						cursor.close();
						return;
					}
					if (this.view.totalBytes == this.view.progress) // Download
																		// finished,
																		// load
																		// the
																		// cached
																		// file.
					{
						this.view.loaded = true;

						this.view.bitmap = WebImageView.loadBitmap(AppConfig.storagePath
								+ this.view.folder + this.view.fileName);
					}
				}

				// invalidate the image

				Message msg = new Message();
				// 3 is the only code WebImageHandler acts on.
				msg.what = 3;
				this.view.handler.sendMessage(msg);
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (cursor != null) cursor.close();
		}
	}
}
