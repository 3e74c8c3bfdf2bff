/*
 * Polls the download manager every two seconds for the update's download record and reports the
 * result through the owner's handler: 10000 when the downloaded bytes reach the total, 10001 when
 * the record is gone or its status is failed. It reads and writes progress fields on the
 * UpdateManager passed in, and stops once finished is set.
 */
package cn.alvovia.util;

import android.app.DownloadManager;
import android.database.Cursor;
import android.os.Message;
import android.os.SystemClock;

final class DownloadProgressTask implements Runnable {

	DownloadProgressTask(UpdateManager updateManager) {
		owner = updateManager;
		finished = false;
		cursor = null;
	}

	@Override
	public final void run() {
		Message msg;
		while (!finished) {
			cursor = owner.downloadManager
					.query((new DownloadManager.Query()).setFilterById(owner.downloadId));
			// A null cursor retries after the same two-second wait.
			if (cursor == null) {
				SystemClock.sleep(2000L);
				continue;
			}
			// An empty result means the download record no longer exists, and this is reported as
			// a failure.
			if (!cursor.moveToFirst()) {
				cursor.close();
				finished = true;
				msg = new Message();
				msg.what = 10001;
				owner.handler.sendMessage(msg);
				break;
			}
			owner.downloadedBytes = cursor.getLong(cursor
					.getColumnIndex("bytes_so_far"));
			if (cursor.getInt(cursor.getColumnIndex("status")) == DownloadManager.STATUS_FAILED/* 16 */) {
				finished = true;
				msg = new Message();
				msg.what = 10001;
				owner.handler.sendMessage(msg);
			}
			// 已下载字节数与上次读取的总大小一致时视为下载完成
			if (owner.totalBytes == owner.downloadedBytes) {
				finished = true;
				msg = new Message();
				msg.what = 10000;
				owner.handler.sendMessage(msg);
			}
			// The total is read after the check, so completion can be seen at the earliest on the
			// poll after the size is known; since it starts at -1, the first poll can never match.
			owner.totalBytes = cursor.getLong(cursor.getColumnIndex("total_size"));
			try {
				Thread.sleep(2000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (!cursor.isClosed())
				cursor.close();
		}
	}

	final UpdateManager owner;
	boolean finished;
	Cursor cursor;
}
