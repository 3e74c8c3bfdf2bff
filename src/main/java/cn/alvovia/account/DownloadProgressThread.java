/*
 * Polls the system DownloadManager every 500 ms for one download and mirrors its progress into the
 * controller's list row and, when present, the shared download-task entry. After each step it
 * notifies the controller's refresh handler with mapKey in arg1: 1025 after a progress update,
 * 1026 when completion is seen or polling ends (including after any exception), and 1027 when the
 * status is failed, which ends the thread at once.
 */
package cn.alvovia.account;

import android.app.DownloadManager;
import android.database.Cursor;
import android.os.Message;

import cn.alvovia.config.AppConfig;
import cn.alvovia.attachment.FileRow;
import cn.alvovia.util.DownloadHelper;

/**
 * 下载文件独立进度条
 */
final class DownloadProgressThread extends Thread {
	final DataListController owner;
	/**
	 * Bytes received so far and expected total; totalSize stays -1 until the first poll reads it.
	 */
	public double bytesSoFar = 0;
	public double totalSize = -1;

	DownloadHelper dh;
	boolean finished;
	Cursor c;
	int mapKey;
	int listIndex;
	long downloadId;
	private DownloadManager dm;

	DownloadProgressThread(DataListController controller, int listIndexs,
			int mapKeys, long downloadIds) {
		super();
		owner = controller;
		dh = new DownloadHelper(controller.context);
		dm = dh.getDownloadManager();
		finished = false;
		c = null;
		this.mapKey = mapKeys;
		this.listIndex = listIndexs;
		this.downloadId = downloadIds;
	}

	@Override
	public final void run() {
		try {
			while (true) {
				if (!finished) {

					c = dm.query(new DownloadManager.Query().setFilterById(downloadId));
					if (c != null) {
						// 把得到的所有下载的信息记录
						c.moveToFirst();
						if (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
							c.close();
							Message message = owner.refreshHandler.obtainMessage();
							message.what = 1027;
							message.arg1 = mapKey;
							message.sendToTarget();
							break;
						}
						bytesSoFar = c.getLong(c
								.getColumnIndex("bytes_so_far"));// 已下载文件长度
						// totalSize is read only after this check, so on the first poll it is
						// still -1 and completion can be seen only from the second poll on.
						if (totalSize == bytesSoFar) {
							finished = true;
							Message message = owner.refreshHandler
									.obtainMessage();
							message.what = 1026;
							message.arg1 = mapKey;
							message.sendToTarget();
						}
					} else {
						// With no cursor the next pass takes the finished branch and reports 1026.
						finished = true;
						continue;
					}
					// The total is refreshed on each poll and then used for the percent, e.g.
					// 512000 of 1024000 bytes gives 50.
					totalSize = c.getLong(c.getColumnIndex("total_size"));// 文件总长度
					((FileRow) owner.items.get(listIndex)).state = (int) (bytesSoFar
							/ totalSize * 100);
					if (AppConfig.downloadTasks.get(mapKey) != null) {
						((FileRow) AppConfig.downloadTasks.get(mapKey)).state = (int) (bytesSoFar
								/ totalSize * 100);
					}
					c.close();
					Message message = owner.refreshHandler.obtainMessage();
					message.what = 1025;
					message.arg1 = mapKey;
					message.sendToTarget();

					Thread.sleep(500);
					continue;
				}

				Message message = owner.refreshHandler.obtainMessage();
				message.what = 1026;
				message.arg1 = mapKey;
				message.sendToTarget();
				break;
			}
		} catch (Exception exception) {
			if (c != null && !c.isClosed()) {
				c.close();
			}
			exception.printStackTrace();
			Message message = owner.refreshHandler.obtainMessage();
			message.what = 1026;
			message.arg1 = mapKey;
			message.sendToTarget();
		}
	}
}
