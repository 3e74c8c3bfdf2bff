/*
 * Cancels a running attachment download when its row's cancel control is tapped. It finds the task
 * by the row's did, cancels the DownloadManager entry through DownloadHelper, puts the row's views
 * back to the idle layout with zero progress, and drops the task from AppConfig.downloadTasks.
 */
package cn.alvovia.activity;

import android.view.View;

import cn.alvovia.attachment.FileRow;
import cn.alvovia.config.AppConfig;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.util.DownloadHelper;

final class CancelDownloadListener
  implements View.OnClickListener
{
  final MessageContentActivity activity;

  CancelDownloadListener(MessageContentActivity paramMessageContentActivity)
  {
    this.activity = paramMessageContentActivity;
  }

  public final void onClick(View paramView)
  {
    FileRow localObject = (FileRow)paramView.getTag();
    // A view with no tag does nothing.
    if (paramView.getTag() != null)
    {
      int i = Integer.parseInt(localObject.getDid());
      if (AppConfig.downloadTasks.get(i) != null)
      {
        // The key finds the task, and getDownloadId() holds the DownloadManager id, read as an int.
        int downloadId = Integer.parseInt(localObject.getDownloadId());
        DownloadHelper downloadHelper = new DownloadHelper(this.activity.context);
        downloadHelper.cancel(downloadId);
        localObject.getLoadingBar().setVisibility(View.GONE);
        localObject.getPrimaryButton().setVisibility(View.GONE);
        localObject.getTitleView().setVisibility(View.VISIBLE);
        localObject.getLoadingBar().setProgress(0);
        // Removing the key ends ProgressUpdateRunnable's polling loop, which runs only while this
        // key is present. It also lets AttachmentClickListener start a new download for the row.
        AppConfig.downloadTasks.remove(Integer.valueOf(i));
        CommonUtil.showToast(this.activity.context, "下载已经取消");
      }
    }
  }
}
