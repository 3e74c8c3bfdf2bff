/*
 * Main-thread handler that applies download progress to FileRow views. ProgressUpdateRunnable
 * sends what 1 with the row in obj. DownloadProgressThread sends 1025 and 1026 with the
 * downloadTasks key in arg1. 1026 restores the idle row and removes the task, which also ends the
 * ProgressUpdateRunnable loop for that row.
 */
package cn.alvovia.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.alvovia.attachment.FileRow;
import cn.alvovia.config.AppConfig;

final class ProgressHandler2 extends Handler
{
  final MessageContentActivity activity;

  ProgressHandler2(MessageContentActivity paramMessageContentActivity)
  {
    this.activity = paramMessageContentActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
	switch (paramMessage.what)
    {
    case 1:
    {
      FileRow holder = (FileRow)paramMessage.obj;
      // While the task exists, the bar shows its state. Once the task is removed, the row switches
      // back to its title and icon, which is how ProgressUpdateRunnable's final message resets it.
      FileRow task = (FileRow)AppConfig.downloadTasks.get(Integer.parseInt(holder.getDid()));
      if (task != null)
      {
    	  holder.getLoadingBar().setProgress(task.state);
    	  break;
      }
      holder.getLoadingBar().setVisibility(View.GONE);
      holder.getTitleView().setVisibility(View.VISIBLE);
      holder.getPrimaryButton().setVisibility(View.GONE);
      holder.getIcon().setVisibility(View.VISIBLE);
      break;
    }
    case 1025:
    {
      // A key no longer in downloadTasks is ignored, for both 1025 and 1026.
      FileRow task = (FileRow)AppConfig.downloadTasks.get(paramMessage.arg1);
      if (task != null)
      {
    	  task.getLoadingBar().setProgress(task.state);
      }
      break;
    }
    case 1026:
    {
      FileRow task = (FileRow)AppConfig.downloadTasks.get(paramMessage.arg1);
      if (task != null)
      {
        task.getLoadingBar().setVisibility(View.GONE);
        task.getPrimaryButton().setVisibility(View.GONE);
        task.getTitleView().setVisibility(View.VISIBLE);
        task.getIcon().setVisibility(View.VISIBLE);

        AppConfig.downloadTasks.remove(Integer.valueOf(paramMessage.arg1));
      }
      break;
    }
    default:
      break;
    }
  }
}
