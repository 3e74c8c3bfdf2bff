/*
 * Opens a tapped travel attachment in ShowPicActivity, passing its local path, full remote URL,
 * file name and the travel's folder segment. The viewer starts only if the file is already stored
 * under the travel's folder or the network is available; otherwise the tap does nothing.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

import cn.alvovia.attachment.AttachmentView;
import cn.alvovia.config.AppConfig;
import cn.alvovia.util.CommonUtil;

import java.io.File;

final class AttachmentClickListener2
  implements View.OnClickListener
{
  final TravelContentActivity activity;

  AttachmentClickListener2(TravelContentActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    AttachmentView attachmentView = (AttachmentView)view.getTag();
    String localUrl = attachmentView.getLocalUrl();
    if (localUrl == null)
      localUrl = "";
    Intent intent = new Intent();
    intent.setClass(this.activity, ShowPicActivity.class);
    intent.putExtra("source", "travelcontent");
    intent.putExtra("localUrl", localUrl.trim());
    String fileName;
    if (attachmentView.getUrl() == null)
    {
      intent.putExtra("url", "");
      fileName = "";
    }
    else
    {
      String url = attachmentView.getUrl().toString().trim();
      intent.putExtra("url", CommonUtil.getFullUrl(url));
      // Keeps the text after the last slash: "/up/a.jpg" gives "a.jpg"; with no slash, lastIndexOf
      // returns -1 and the whole string is kept.
      fileName = url.substring(1 + url.lastIndexOf("/"));
    }
    File file = new File(AppConfig.rootPath + AppConfig.loginId + "/T_" + this.activity.travelInfo.getTravelId() + "/" + fileName);
    if ((file.exists()) || (CommonUtil.isNetworkAvailable(this.activity.context)))
    {
      intent.putExtra("fileName", fileName);
      intent.putExtra("mid", "/T_" + this.activity.travelInfo.getTravelId() + "/");
      this.activity.startActivity(intent);
    }
  }
}
