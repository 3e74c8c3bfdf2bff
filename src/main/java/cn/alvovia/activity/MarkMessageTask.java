/*
 * HandlerHelp task for MessageContentActivity. doRequest calls the activity's static markMessage
 * or deleteMessage according to type, and onSuccess updates the screen to match.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;

import cn.alvovia.R;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;

import org.json.JSONException;

import cn.alvovia.util.CommonUtil;

/**
 * Type 2 toggles the message mark. Type 3 deletes the message and returns to the list.
 */
final class MarkMessageTask extends HandlerHelp
{
  final MessageContentActivity activity;
  private int type;

  public MarkMessageTask(MessageContentActivity paramMessageContentActivity, Context paramContext, int paramInt)
  {
    super(paramContext);
    this.activity = paramMessageContentActivity;
    this.type = paramInt;
  }

  @Override
  public final void onSuccess() {
    // newIntent is created for every type but only used by type 3.
    this.activity.newIntent = new Intent();
    switch (this.type){
    case 2:
      // refreshFlag flips on each successful mark toggle, so two toggles bring it back to where it
      // started.
      if (this.activity.refreshFlag) {
    	this.activity.refreshFlag = false;
      } else {
    	this.activity.refreshFlag = true;
      }

      // markStatus is the value passed to markMessage. A value of 0 shows the unmarked icon with
      // one toast; any other value shows the marked icon with the other.
      if (this.activity.markStatus == 0){
    	this.activity.markButton.setImageResource(R.drawable.meg_mark);
        CommonUtil.showToast(this.activity.context, "取消成功");
      }else {
    	this.activity.markButton.setImageResource(R.drawable.clmeg_mark);
        CommonUtil.showToast(this.activity.context, "标记成功");
      }
      break;
    case 3:
    // Opens MainListInfoActivity with MODULE_KEY 100 and REFRESH_KEY true, then finishes this
    // screen so it leaves the back stack.
    this.activity.newIntent.setClass(this.activity, MainListInfoActivity.class);
    this.activity.newIntent.putExtra("MODULE_KEY", 100);
    this.activity.newIntent.putExtra("REFRESH_KEY", true);
    this.activity.startActivity(this.activity.newIntent);
    this.activity.finish(); 
    }
  }

  @Override
  public final void doRequest() throws ApiException, JSONException {
	  
    // Any type other than 2 or 3 makes no request, and onSuccess then only creates newIntent.
    switch (this.type)
    {
    case 2:
      MessageContentActivity.markMessage(this.activity, this.activity.markStatus);
      break;
    case 3:
      MessageContentActivity.deleteMessage(this.activity);
    }
  }
}
