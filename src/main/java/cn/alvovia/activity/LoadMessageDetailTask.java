/*
 * HandlerHelp request task for the message screen. doRequest loads data into
 * MessageContentActivity fields, and the callbacks then switch between the main layout and the
 * error layout. RefreshClickListener starts it through showDefaultProgressIfConnected.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.view.View;

import cn.alvovia.api.params.MsgDetailPm;
import cn.alvovia.api.params.MsgReplyListPm;
import cn.alvovia.config.AppConfig;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.ApiErrorHandler;

import org.json.JSONException;

final class LoadMessageDetailTask extends HandlerHelp
{
  final MessageContentActivity activity;

  protected LoadMessageDetailTask(MessageContentActivity paramMessageContentActivity, Context paramContext)
  {
	super(paramContext);
	this.activity = paramMessageContentActivity;
  }

  @Override
  public void onSuccess()
  {
	  // The main layout is shown before refreshView redraws it from the loaded message and
	  // replies.
	  this.activity.mainLayout.setVisibility(View.VISIBLE);
	  this.activity.errorLayout.setVisibility(View.GONE);
	  this.activity.refreshView();
  }

  @Override
  public void showServerError(ApiException paramApiException)
  {
	  this.activity.mainLayout.setVisibility(View.GONE);
	  this.activity.errorLayout.setVisibility(View.VISIBLE);
    new ApiErrorHandler(this.activity.context, paramApiException).handleError();
  }

  @Override
  public void doRequest() throws ApiException, JSONException
  {
    // Replies are fetched only for type 1 messages whose reply list is still empty, so a message
    // that already has replies skips this call.
    if ((1 == this.activity.message.getType()) && (this.activity.message.getReplies().size() == 0))
    {
      MsgReplyListPm pm = new MsgReplyListPm();
      pm.setMessageId(this.activity.msgId);
      pm.setMobile(AppConfig.mobile);
      pm.setPassword(AppConfig.password);
      pm.setReplyDate("");
      pm.setTeamId(AppConfig.teamId);
      this.activity.replyList = this.activity.messageManager.listReplies(pm);
    }

    // The detail call replaces activity.message outright, passing the current type. The reply
    // check above reads the old message, so the two steps must keep this order. The detail is
    // skipped when getPreviousStatus() is 1.
    if (this.activity.message.getPreviousStatus() != 1)
    {
      MsgDetailPm pm = new MsgDetailPm();
      pm.setMessageId(this.activity.msgId);
      pm.setMobile(AppConfig.mobile);
      pm.setPassword(AppConfig.password);
      pm.setTeamId(AppConfig.teamId);
      this.activity.message = this.activity.messageManager.fetchDetail(pm, this.activity.message.getType());
    }
  }

  @Override
  public void showToast()
  {
	  // No toast is shown here. It swaps to the error layout like showServerError but does not run
	  // ApiErrorHandler.
	  this.activity.mainLayout.setVisibility(View.GONE);
	  this.activity.errorLayout.setVisibility(View.VISIBLE);
  }
}
