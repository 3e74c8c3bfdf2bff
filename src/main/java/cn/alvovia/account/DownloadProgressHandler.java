/*
 * Applies download status messages to the file list on the thread that owns this Handler. Code
 * 1025 redraws every row. Codes 1026 (finished) and 1027 (failed) look up the FileRow stored under
 * arg1 in AppConfig.downloadTasks, restore that row's views, and drop the entry so the row can be
 * tapped again. Any other code is ignored.
 */
package cn.alvovia.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.alvovia.config.AppConfig;
import cn.alvovia.attachment.FileRow;
import cn.alvovia.util.CommonUtil;

/**
 * Handles download status messages for the file list; arg1 is the key into
 * AppConfig.downloadTasks.
 */
final class DownloadProgressHandler extends Handler {
	final DataListController owner;

	DownloadProgressHandler(DataListController paramDataListController) {
		owner = paramDataListController;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		switch (paramMessage.what)
		{
		default:
	        return;
		case 1025:
            // Progress tick: the whole adapter is redrawn, not one row.
            owner.adapter.notifyDataSetChanged();
            return;
          case 1026: //下载完成
            // With no entry under arg1, no view changes and the switch simply ends.
            if (AppConfig.downloadTasks.get(paramMessage.arg1) != null)
            {
	              //下载完成就隐藏进度条，显示时间、背景、图标
            	((FileRow)AppConfig.downloadTasks.get(paramMessage.arg1)).getLoadingBar().setVisibility(View.GONE);
          	   ((FileRow)AppConfig.downloadTasks.get(paramMessage.arg1)).getPrimaryButton().setVisibility(View.GONE);
          	   ((FileRow)AppConfig.downloadTasks.get(paramMessage.arg1)).getTitleView().setVisibility(View.VISIBLE);
          	   ((FileRow)AppConfig.downloadTasks.get(paramMessage.arg1)).getContainer().setVisibility(View.VISIBLE);
          	   ((FileRow)AppConfig.downloadTasks.get(paramMessage.arg1)).getIcon().setVisibility(View.VISIBLE);
          	   
            	// Removing the key frees one of the two download slots, and onItemClick will act
            	// on this row again.
            	AppConfig.downloadTasks.remove(paramMessage.arg1);
	            return;
            }
            break;
		case 1027: //下载失败
              //下载失败就隐藏进度条
			((FileRow)AppConfig.downloadTasks.get(paramMessage.arg1)).getLoadingBar().setVisibility(View.GONE);
			((FileRow)AppConfig.downloadTasks.get(paramMessage.arg1)).getPrimaryButton().setVisibility(View.GONE);
     	   ((FileRow)AppConfig.downloadTasks.get(paramMessage.arg1)).getTitleView().setVisibility(View.VISIBLE);
     	  ((FileRow)AppConfig.downloadTasks.get(paramMessage.arg1)).getContainer().setVisibility(View.VISIBLE);
			// Unlike completion, the finish icon is not made visible; the entry is still removed
			// so the user can retry with a tap.
			AppConfig.downloadTasks.remove(paramMessage.arg1);
			CommonUtil.showToast(owner.context, "下载失败，请重新点击下载");
		
		}
	}
}
