package cn.alvovia.activity;

import android.view.View;

import java.io.File;

import cn.alvovia.attachment.ViewHolder;
import cn.alvovia.config.AppConfig;

final class OpenLocalFileListener
  implements View.OnClickListener
{
  final MessageContentActivity activity;

  OpenLocalFileListener(MessageContentActivity paramMessageContentActivity)
  {
    this.activity = paramMessageContentActivity;
  }

  public final void onClick(View paramView)
  {
    ViewHolder item = (ViewHolder)paramView.getTag();
    // The path must match the one AttachmentClickListener builds for cached files, or the open
    // misses the downloaded copy.
    MessageContentActivity.openFile(this.activity, new File(AppConfig.rootPath + AppConfig.loginId + "/M_" + item.getExtra() + "/" + item.getSubhead().substring(item.getSubhead().lastIndexOf("/") + 1)));
  }
}
