package cn.alvovia.activity;

import android.view.View;

import java.io.File;

import cn.alvovia.attachment.ViewHolder;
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
    ViewHolder item = (ViewHolder)paramView.getTag();
    // A key already in downloadTasks means a download is running, so this only shows a toast.
    if (AppConfig.downloadTasks.get(Integer.parseInt(item.getKey())) != null)
    {
      CommonUtil.showToast(this.activity.context, "文件已经在下载");
      return;
    }

    if (item.getSubhead() != null && MessageContentActivity.isCached(item.getSubhead(), item.getExtra())){
      File localFile = new File(AppConfig.rootPath + AppConfig.loginId + "/M_" + item.getExtra() + "/" + item.getSubhead().substring(item.getSubhead().lastIndexOf("/") + 1));
      MessageContentActivity.openFile(this.activity, localFile);
    } else {
      // If getNumber() is above 5120 and Wi-Fi is off, the user must confirm first. Otherwise the
      // download starts at once.
      if ((item.getNumber() > 5120) && (!MessageContentActivity.isWifiConnected(this.activity.context))){
        this.activity.showSizeWarning(item);
        return;
      }
      
      this.activity.downloadAttachment(item);
    }
  }
}
