/*
 * Builds the ShowPicActivity intent from the tapped AttachmentView. It carries the source
 * "msgcontent", the trimmed local url, the full remote url, the file name and the message's "/M_"
 * folder. The viewer is not started when the cached file is absent and no network is available.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

import java.io.File;

import cn.alvovia.attachment.AttachmentView;
import cn.alvovia.config.AppConfig;
import cn.alvovia.util.CommonUtil;

/**
 * Opens the picture viewer for a row tagged with an AttachmentView.
 */
final class OpenPicListener
  implements View.OnClickListener
{
  final MessageContentActivity activity;

  OpenPicListener(MessageContentActivity paramMessageContentActivity)
  {
    this.activity = paramMessageContentActivity;
  }

  public final void onClick(View paramView)
  {
    AttachmentView holder = (AttachmentView)paramView.getTag();
    String localUrl = holder.getLocalUrl();
    // A null local url becomes "" so that trim() below cannot throw.
    if (localUrl == null)
    	localUrl = "";
    Intent i = new Intent();
    i.setClass(this.activity, ShowPicActivity.class);
    i.putExtra("source", "msgcontent");
    i.putExtra("localUrl", localUrl.trim());

    String fileName = "";
    String mid = "/M_" + this.activity.message.getMid() + "/";
    try
    {
      if (holder.getUrl() == null)
      {
    	  fileName = "";
    	  i.putExtra("url", "");
      }
      else
      {
        // Keeps the text after the last "/", so "a/b/c.jpg" gives "c.jpg". A url without a
        // slash is kept whole.
        fileName = holder.getUrl().substring(holder.getUrl().lastIndexOf("/") + 1);
        i.putExtra("url", CommonUtil.getFullUrl(holder.getUrl().toString().trim()));
      }
      // su is the cache path, for example rootPath + loginId + "/M_7/" + "c.jpg". With a null url
      // the file name is "", so the folder itself is what gets checked.
      String su = AppConfig.rootPath + AppConfig.loginId + mid + fileName;
      boolean fileExists = new File(su).exists();
      if ((!fileExists) && (!CommonUtil.isNetworkAvailable(this.activity.context)))
        return;
    }
    catch (Exception localException) {
    	localException.printStackTrace();
    }
    i.putExtra("fileName", fileName);
    // The mid extra holds the "/M_<mid>/" segment with its slashes, not the bare id.
    i.putExtra("mid", mid);
    this.activity.startActivity(i);
  }
}
