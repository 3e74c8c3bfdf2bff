/*
 * Handles a tap on an attachment row whose tag is a FileRow. A row already in
 * AppConfig.downloadTasks only gets a toast. A file already cached on the device is opened from
 * local storage. Any other row starts a download, unless the size check off Wi-Fi first sends it
 * to the activity's confirmation dialog.
 */
package cn.alvovia.activity;

import android.view.View;

import java.io.File;

import cn.alvovia.attachment.FileRow;
import cn.alvovia.config.AppConfig;
import cn.alvovia.util.CommonUtil;

final class AttachmentClickListener
  implements View.OnClickListener
{
  final MessageContentActivity activity;

  AttachmentClickListener(MessageContentActivity paramMessageContentActivity)
  {
    this.activity = paramMessageContentActivity;
  }

  public final void onClick(View paramView)
  {
    FileRow item = (FileRow)paramView.getTag();
    // downloadTasks is keyed by the row's did parsed as an int, so a non-numeric did throws
    // NumberFormatException here. A hit means a download for this row is already running.
    if (AppConfig.downloadTasks.get(Integer.parseInt(item.getDid())) != null)
    {
      CommonUtil.showToast(this.activity.context, "文件已经在下载");
      return;
    }

    if (MessageContentActivity.isCached(item.getUrl(), item.getMid())){
      // The path is rootPath + loginId + "/M_" + mid + "/" + the url text after its last slash.
      // For example, mid 7 and url "x/y/a.pdf" give ".../M_7/a.pdf".
      File localFile = new File(AppConfig.rootPath + AppConfig.loginId + "/M_" + item.getMid() + "/" + item.getUrl().substring(item.getUrl().lastIndexOf("/") + 1));
      MessageContentActivity.openFile(this.activity, localFile);
    } else {
      // If getFileSize() is above 5120 and Wi-Fi is off, the user must confirm first. Otherwise the
      // download starts at once.
      if ((item.getFileSize() > 5120) && (!MessageContentActivity.isWifiConnected(this.activity.context))){
        this.activity.showSizeWarning(item);
        return;
      }
      
      this.activity.downloadAttachment(item);
    }
  }
}
