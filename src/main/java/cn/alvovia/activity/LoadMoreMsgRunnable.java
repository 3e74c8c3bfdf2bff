package cn.alvovia.activity;

import java.util.List;

import cn.alvovia.config.AppConfig;

final class LoadMoreMsgRunnable
  implements Runnable
{
  final MsgListActivity activity;

  LoadMoreMsgRunnable(MsgListActivity paramMsgListActivity)
  {
	  this.activity = paramMsgListActivity;
  }

  public final void run()
  {
    boolean advanced = false;
    try
    {
      this.activity.loadMode = 2;
      // Before the first load, this only posts 2.
      if (activity.firstLoad)
      {
        // The page index moves forward before loading and is moved back on failure.
        AppConfig.pageIndex = AppConfig.pageIndex + 1;
        advanced = true;
        final List list = MsgListActivity.fetchMessages(this.activity, true);
        // Holds the size of the fetched page, so 0 means nothing is appended.
        activity.pageNo = list.size();

        if (activity.pageNo > 0)
        {
          // Appended on the UI thread (the adapter's list), before message 2 redraws it.
          activity.handler.post(new Runnable() { public void run() { activity.msgList.addAll(list); } });
        }

      }
      activity.handler.obtainMessage(2).sendToTarget();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      if (advanced)
      {
        AppConfig.pageIndex = AppConfig.pageIndex - 1;
      }
      // Any failure posts 14.
      activity.handler.obtainMessage(14).sendToTarget();
    }
  }
}
