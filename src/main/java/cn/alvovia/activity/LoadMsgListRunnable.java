/*
 * Refreshes the message list from the server and reports the result to MsgListActivity's handler
 * as a what code. The code is 1 after a sync, 13 with no network, 15 with the ApiException in obj,
 * and 14 for any other exception. The finally block sends whichever message the branch that ran
 * chose.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.os.Message;

import cn.alvovia.net.ApiException;
import cn.alvovia.util.CommonUtil;

final class LoadMsgListRunnable
  implements Runnable
{
  final MsgListActivity activity;

  LoadMsgListRunnable(MsgListActivity paramMsgListActivity)
  {
	this.activity = paramMsgListActivity;
  }

  public final void run()
  {
    this.activity.initRefreshTime();
    // loadMode 1 marks a full reload; LoadMoreMsgRunnable sets 2 for appending a page.
    this.activity.loadMode = 1;
    Message localMessage = null;
    try
    {
      if (CommonUtil.isNetworkAvailable((Context) this.activity.activity))
      {
        MsgListActivity.syncFromServer(this.activity);
        localMessage = this.activity.handler.obtainMessage(1);
        return;
      }
      localMessage = this.activity.handler.obtainMessage(13);
      return;
    }
    catch (ApiException localApiException)
    {
      localMessage = this.activity.handler.obtainMessage(15);
      localMessage.obj = localApiException;
      localApiException.printStackTrace();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localMessage = this.activity.handler.obtainMessage(14);
      return;
    }
    finally
    {
      localMessage.sendToTarget();
    }
  }
}
