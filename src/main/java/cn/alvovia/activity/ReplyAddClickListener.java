package cn.alvovia.activity;

import android.view.View;

import cn.alvovia.R;
import cn.alvovia.util.CommonUtil;

/**
 * Return, send and switch buttons of ReplyAddActivity, dispatched on the view id.
 */
final class ReplyAddClickListener implements View.OnClickListener {
	final ReplyAddActivity activity;

	ReplyAddClickListener(ReplyAddActivity replyAddActivity) {
		activity = replyAddActivity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.ReturnToEntrance:
			activity.goBack(false);
			break;
		case R.id.MoreSavePersonInfoBtn:
			// Empty text and text over maxLength are refused before any request is made.
			if (CommonUtil.isEmpty(activity.contentEt)) {
				CommonUtil.showToast(activity.context, "\u8BF7\u586B\u5199\u56DE\u590D\u5185\u5BB9");
			} else if (activity.contentEt.getText().toString().length() > activity.maxLength) {
				CommonUtil.showToast(activity.context, "\u56DE\u590D\u5185\u5BB9\u8D85\u8FC7\u6700\u5927\u9650\u5236");
			} else {
				new ReplyAddTask(activity, activity.context).showProgressIfConnected("\u63D0\u4EA4\u4E2D");
			}
			break;
		case R.id.replyswitch:
			// replyMode 1 answers the author only, 0 everyone; the title and image follow it.
			if (activity.replyMode == 1) {
				activity.titleTv.setText("\u56DE\u590D\u5168\u90E8");
				activity.replySwitchBtn.setBackgroundResource(R.drawable.reply_all_1);
				activity.replyMode = 0;
			} else {
				activity.titleTv.setText("\u56de\u590D\u4F5C\u8005");
				activity.replySwitchBtn.setBackgroundResource(R.drawable.reply_author_1);
				activity.replyMode = 1;
			}
			break;
		default:
			break;
		}
	}
}
