/*
 * Cancels a file download from a list row. The row holder, kept as the clicked view's tag, gives
 * the data id that keys the shared download task map. When a task is registered, the download
 * helper cancels it, the row switches from progress back to its time and star views, and the entry
 * leaves the map.
 */
package cn.alvovia.adapter;

import android.view.View;

import cn.alvovia.attachment.FileRow;
import cn.alvovia.config.AppConfig;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.util.DownloadHelper;

final class CancelDownloadListener implements View.OnClickListener {
	final DataListAdapter adapter;

	CancelDownloadListener(DataListAdapter dataListAdapter) {
		adapter = dataListAdapter;
	}

	@Override
	public final void onClick(View view) {
		if (view.getTag() != null) {
			DataListViewHolder holder = (DataListViewHolder) view.getTag();
			int id = Integer.parseInt(holder.dataIdText.getText().toString());
			if (AppConfig.downloadTasks.get(id) != null) {
				// The task's downloadId, parsed as int, is the id the download helper cancels.
				int tid = Integer.parseInt(((FileRow) AppConfig.downloadTasks
						.get(Integer.valueOf(id))).getDownloadId());
				new DownloadHelper(adapter.context).cancel(tid);
				holder.progressBar.setVisibility(View.GONE);
				holder.cancelButton.setVisibility(View.GONE);
				holder.timeText.setVisibility(View.VISIBLE);
				holder.starParent.setVisibility(View.VISIBLE);
				holder.progressBar.setProgress(0);
				// Removing the entry also ends the polling loop in GroupDownloadProgressRunnable,
				// which looks up the map with the same did value it writes into the row's id text.
				AppConfig.downloadTasks.remove(Integer.valueOf(id));
				CommonUtil.showToast(adapter.context, "\u4e0b\u8f7d\u5df2\u7ecf\u53d6\u6d88");
			}
		}
	}
}
