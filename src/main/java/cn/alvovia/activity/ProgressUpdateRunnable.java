/*
 * Polls every 500 ms while the row's did is a key in AppConfig.downloadTasks, each time sending
 * what 1 with the row to the activity's handler. After the key disappears it sends one last what 1
 * so ProgressHandler2 resets the row's views. An interruption ends polling without that last
 * message.
 */
package cn.alvovia.activity;

import android.os.Message;

import cn.alvovia.attachment.FileRow;
import cn.alvovia.config.AppConfig;

final class ProgressUpdateRunnable
  implements Runnable
{
  final MessageContentActivity activity;
  FileRow item;

  public ProgressUpdateRunnable(MessageContentActivity paramMessageContentActivity, FileRow paramFileRow) {
	this.activity = paramMessageContentActivity;
    this.item = paramFileRow;
  }

  public final void run()
  {
    try
    {
	      FileRow task;
	      while ((task = (FileRow)AppConfig.downloadTasks.get(Integer.parseInt(item.getDid()))) != null) {
	        Message sMsg = new Message();
	        sMsg.what = 1;
	        sMsg.arg1 = task.state;
	        sMsg.obj = item;
	        activity.handler.sendMessage(sMsg);
	        Thread.sleep(500L);
	      }
	      Message msg = new Message();
	      msg.what = 1;
	      msg.obj = item;
	      activity.handler.sendMessage(msg);
    } catch (InterruptedException e) {
    	e.printStackTrace();
    }
  }
}
