/*
 * Opens the local copy of the tapped row's attachment with MessageContentActivity.openFile. It
 * builds the same rootPath, loginId, "/M_" mid folder and file-name path as
 * AttachmentClickListener, but does not first check that the file is cached.
 */
package cn.alvovia.activity;

import android.view.View;

import java.io.File;

import cn.alvovia.attachment.FileRow;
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
    FileRow item = (FileRow)paramView.getTag();
    MessageContentActivity.openFile(this.activity, new File(AppConfig.rootPath + AppConfig.loginId + "/M_" + item.getMid() + "/" + item.getUrl().substring(item.getUrl().lastIndexOf("/") + 1)));
  }
}
