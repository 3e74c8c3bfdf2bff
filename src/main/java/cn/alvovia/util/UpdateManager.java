/*
 * Downloads the update APK through the system download manager, and wires up a polling task and a
 * handler so the result reaches the UI. Call download before startProgressTask, because the task
 * queries by the downloadId that download sets. The file is stored at storagePath plus
 * updateDirectory plus apkName.
 */
package cn.alvovia.util;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Handler;

import cn.alvovia.config.AppConfig;

import java.io.File;

@SuppressWarnings({"unused"})
public final class UpdateManager {

	public UpdateManager(Context context) {
		this.updateDirectory = "/alvovia/update/";
		this.apkName = "alvovia.apk";
		this.downloadedBytes = 0L;
		// No real byte count equals -1, so completion can't be reported before the first total has
		// been read.
		this.totalBytes = -1L;
		this.handler = new UpdateHandler(this);
		this.progressTask = new DownloadProgressTask(this);
		this.context = context;
		this.downloadHelper = new DownloadHelper(context);
		this.downloadHelper.enableNotification();
		this.downloadManager = this.downloadHelper.getDownloadManager();
	}

	final boolean isApkDownloaded() {
		return (new File(((new StringBuilder(String.valueOf(AppConfig.storagePath)))
				.append(updateDirectory).append(apkName).toString()))).exists();
	}

	public final boolean deleteApk() {
		if (isApkDownloaded())
			return (new File(((new StringBuilder(String
					.valueOf(AppConfig.storagePath))).append(updateDirectory)
					.append(apkName).toString()))).delete();
		else
			return true;
	}

	public final boolean download(String url) {
		downloadId = downloadHelper.enqueue(CommonUtil.getFullUrl(url), updateDirectory, apkName);
		// An id of zero or less counts as a failed enqueue.
		return downloadId > 0L;
	}

	// Each call starts a new thread running the same task instance, and all of them share its
	// finished flag.
	public final void startProgressTask() {
		(new Thread(progressTask)).start();
	}

	DownloadHelper downloadHelper;
	DownloadManager downloadManager;
	Context context;
	long downloadId;
	public String updateDirectory;
	String apkName;
	long downloadedBytes;
	long totalBytes;
	Handler handler;
	Runnable progressTask;
}
