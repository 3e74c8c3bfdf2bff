/*
 * Runs the reply request. doRequest builds a MsgReplyPm from the AppConfig credentials, the
 * activity's msgId, the trimmed text and replyMode, and stores the id that MessageService.reply
 * returns. onSuccess then reads that id.
 */
package cn.alvovia.activity;

import android.content.Context;

import cn.alvovia.api.params.MsgReplyPm;
import cn.alvovia.config.AppConfig;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.MessageService;
import cn.alvovia.util.CommonUtil;

import org.json.JSONException;

/**
 * Sends the reply through MessageService.reply. A positive reply id goes back with a refresh.
 */
final class ReplyAddTask extends HandlerHelp {
	final ReplyAddActivity activity;
	/**
	 * Starts at 0, so onSuccess reports failure unless reply returns a positive id.
	 */
	int replyId = 0;

	protected ReplyAddTask(ReplyAddActivity replyAddActivity, Context context) {
		super(context);
		activity = replyAddActivity;
	}

	@Override
	public final void onSuccess() {
		if (replyId > 0) {
			CommonUtil.showToast(activity.context, "\u56DE\u590D\u6210\u529F");
			activity.goBack(true);
		} else {
			CommonUtil.showToast(activity.context, "\u56DE\u590D\u5931\u8D25");
		}
	}

	@Override
	public final void doRequest() throws ApiException, JSONException {
		MsgReplyPm pm = new MsgReplyPm();
		pm.setMobile(AppConfig.mobile);
		pm.setPassword(AppConfig.password);
		pm.setTeamId(AppConfig.teamId);
		pm.setMessageId(activity.msgId);
		// The text is trimmed here, while the click listener checks the length of the untrimmed
		// text.
		pm.setReply(activity.contentEt.getText().toString().trim());
		pm.setType(activity.replyMode);
		replyId = new MessageService(activity.context).reply(pm);
	}
}
