/*
 * Handles what==1 messages whose obj is a DataListViewHolder by refreshing that row from
 * AppConfig.downloadTasks, keyed by the row's dataId text. While an entry exists its state becomes
 * the bar value; once it is gone the row gets star and time back, loses bar and cancel button, and
 * the adapter is told to rebind. Other message codes are ignored.
 */
package cn.alvovia.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.alvovia.config.AppConfig;
import cn.alvovia.attachment.FileRow;

final class DataListHandler extends Handler {
    final DataListAdapter adapter;
    
    DataListHandler(DataListAdapter adapter) {
        this.adapter = adapter;
    }
    
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                DataListViewHolder holder = (DataListViewHolder) msg.obj;
                if (AppConfig.downloadTasks.get(Integer.parseInt(holder.dataIdText.getText().toString())) != null) {
                    holder.progressBar.setProgress(((FileRow) AppConfig.downloadTasks.get(Integer.parseInt(holder.dataIdText.getText().toString()))).state);
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.starParent.setVisibility(View.VISIBLE);
                    holder.timeText.setVisibility(View.VISIBLE);
                    holder.cancelButton.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
