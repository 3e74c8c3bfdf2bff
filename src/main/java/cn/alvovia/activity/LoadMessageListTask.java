/*
 * HandlerHelp subclass whose request and success steps are empty. Its only effect is that
 * constructing it gives MessageListActivity a new GroupManager.
 */
package cn.alvovia.activity;

import android.content.Context;

import cn.alvovia.account.GroupManager;
import cn.alvovia.net.HandlerHelp;

final class LoadMessageListTask extends HandlerHelp
{
  final MessageListActivity activity;

  protected LoadMessageListTask(MessageListActivity paramMessageListActivity, Context paramContext)
  {
    super(paramContext);
    this.activity = paramMessageListActivity;
    paramMessageListActivity.groupManager = new GroupManager(paramContext);
  }

  @Override
  public void onSuccess()
  {
  }

  @Override
  public void doRequest() {  }
  
}
