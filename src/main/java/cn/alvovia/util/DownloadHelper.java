package cn.alvovia.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import cn.alvovia.config.AppConfig;

import java.io.File;

public final class DownloadHelper {
	private DownloadManager downloadManager = null;
	/**
	 * 当前下载的进度
	 */
	public double progress = 0;
	/**
	 * 下载文件大小
	 */
	public double totalSize = -1;

	/**
	 * 是否显示下载通知
	 */
	private boolean showNotification = false;
	DownloadManager.Request request;
	Handler handler;
	
	public DownloadHelper(Context context){
		// The handler is created here, so the constructor must run on a thread that has a Looper.
		handler = new DownloadHandler(this);
		downloadManager = (DownloadManager) context
				.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
	}
	
	/**
	 * @category 取消下载
	 * @param downloadId 下载ID
	 * @return 取消的下载数量
	 */
	public final int cancel(long downloadId){
		// Returns how many downloads were removed; this is 0 if the id is unknown.
		return downloadManager.remove(downloadId);
	}
	
	/**
	 * @category 向下载器添加下载资源
	 * @param url 下载地址
	 * @param destFolder 子目录
	 * @param destFileName 目标文件名
	 * @return 资源ID
	 */
	public final long enqueue(String url, String destFolder, String destFileName){
		Uri uri = Uri.parse(url);
		request = new DownloadManager.Request(uri);
		File destFile = new File(AppConfig.storagePath + destFolder);
		destFile.mkdirs();
		// destFolder is joined directly to the file name, so it must end with a separator.
		// (a file URI: newer systems accept only their standard folders in setDestinationInExternalPublicDir)
		request.setDestinationUri(Uri.fromFile(new File(AppConfig.storagePath + destFolder + destFileName)));
		// The flag is read at enqueue time, so enableNotification only affects downloads queued
		// after it is called.
		request.setShowRunningNotification(showNotification);
		return downloadManager.enqueue(request);
	}

	/**
	 * @category 获取下载管理器
	 * @return 下载管理器
	 */
	public final DownloadManager getDownloadManager() {
		return downloadManager;
	}

	/**
	 * 启用通知
	 */
	public final void enableNotification() {
		showNotification = true;
	}
	
}
