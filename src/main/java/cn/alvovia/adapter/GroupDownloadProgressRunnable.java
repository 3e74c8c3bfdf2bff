/*
 * Background loop that feeds a download's state to the adapter's handler. While the task's did key
 * is in the shared download map, it sends a what-1 message carrying the task state and the row
 * holder. Once the entry is gone, it sends one closing message.
 */
package cn.alvovia.adapter;

import android.os.Message;

import cn.alvovia.attachment.FileRow;
import cn.alvovia.config.AppConfig;

final class GroupDownloadProgressRunnable implements Runnable {
	final DataListAdapter adapter;
	FileRow task;
	DataListViewHolder holder;

	public GroupDownloadProgressRunnable(DataListAdapter adapter, FileRow task,
			DataListViewHolder holder) {
		this.adapter = adapter;
		this.task = task;
		this.holder = holder;
	}

	@Override
	public final void run() {
		try {
			// reports the progress every 500 ms while the download is still registered
			FileRow current;
			while ((current = (FileRow) AppConfig.downloadTasks.get(Integer.parseInt(task
					.getDid()))) != null) {
				Message message = new Message();
				message.what = 1;
				message.arg1 = current.state;
				setDataId();
				message.obj = holder;
				(adapter.handler).sendMessage(message);
				Thread.sleep(500);
			}
			// The closing message leaves arg1 at its default 0, so the handler receives a zero
			// state after cancellation or removal.
			Message message = new Message();
			message.what = 1;
			setDataId();
			message.obj = holder;
			(adapter.handler).sendMessage(message);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the did into the row's id text by posting to the view, so the update runs on the
	 * view's UI thread even when this loop runs elsewhere. CancelDownloadListener later parses
	 * that text as the map key.
	 */
	private void setDataId() {
		final DataListViewHolder h = holder;
		final String key = task.getDid();
		h.dataIdText.post(new Runnable() {
			@Override
			public void run() {
				h.dataIdText.setText(key);
			}
		});
	}
}
