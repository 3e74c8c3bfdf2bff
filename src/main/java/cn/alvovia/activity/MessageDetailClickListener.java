package cn.alvovia.activity;

import static cn.alvovia.util.CommonUtil.isNetworkConnected;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;

/**
 * Dispatches the action buttons on a message detail screen: mark, reply to one, reply to all,
 * edit, forward and delete. Mark and both replies need a network connection. Delete needs one only
 * when mid is positive. Edit and forward open the compose screen with no network check. Replies
 * close this screen; edit and forward leave it open.
 */
final class MessageDetailClickListener implements View.OnClickListener {
	final MessageContentActivity activity;

	MessageDetailClickListener(MessageContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.markBtn://标记按钮点击事件
			if (isNetworkConnected(activity.context)) {
				// markStatus is flipped between 0 and 1 before the task starts; for example, 0
				// becomes 1.
				if (activity.markStatus == 0) {
					activity.markStatus = 1;
				} else {
					activity.markStatus = 0;
				}
				new MarkMessageTask(activity, activity.context, 2).showDefaultProgressIfConnected();
			}
			break;
		case R.id.replywriterBtn://回复单一对象点击事件
			if (isNetworkConnected(activity.context)) {
				activity.newIntent = new Intent();
				activity.newIntent.setClass(activity, ReplyAddActivity.class);
				activity.newIntent.putExtra("REPLYFLAG", 0);//单一回复 0
				activity.newIntent.putExtra("MSGID",
						activity.message.getMid());
				// SWITCHOVER is true when the logged-in AppConfig.teamUserId differs from the
				// message's teamUserId.
				activity.newIntent.putExtra("SWITCHOVER",
						AppConfig.teamUserId == activity.message.getTeamUserId() ? false : true);
				activity.startActivity(activity.newIntent);
				activity.finish();
			}
			break;
		case R.id.editBtn://编辑点击事件
			activity.newIntent = new Intent();
			activity.newIntent.setClass(activity, MessageAddActivity.class);
			// EDITOR 5 here and 4 for forward tell MessageAddActivity the mode. The whole message
			// object goes as VO, so it must be Serializable or Parcelable for putExtra to accept
			// it.
			activity.newIntent.putExtra("EDITOR", 5);
			activity.newIntent.putExtra("VO", activity.message);
			activity.startActivity(activity.newIntent);
			break;
		case R.id.delBtn://删除点击事件
			
			//如果是新发送的消息或者网络可用,那么可以删除
			if (activity.message.getMid() > 0
					&& !isNetworkConnected(activity.context)) {
				break;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			// Confirm runs DeleteConfirmListener2, which reaches the activity through this
			// listener's activity field. Cancel only dismisses the dialog.
			builder.setMessage("您确认删除消息吗？消息删除之后将无法看到 ")
					.setPositiveButton("删除", new DeleteConfirmListener2(this))
					.setNegativeButton("取消", new CancelDialogListener(this))
					.create().show();
			break;
		case R.id.replyallBtn://回复全部点击事件

			if (isNetworkConnected(activity.context)) {			
				activity.newIntent = new Intent();
				activity.newIntent.setClass(activity, ReplyAddActivity.class);
				activity.newIntent.putExtra("REPLYFLAG", 1);//回复全部1
				activity.newIntent.putExtra("MSGID",
						activity.message.getMid());
				activity.newIntent.putExtra("SWITCHOVER",
						AppConfig.teamUserId == activity.message.getTeamUserId() ? false : true);
				activity.startActivity(activity.newIntent);
				activity.finish();
			}
			break;
		case R.id.transpondBtn://转发按钮点击事件
			activity.newIntent = new Intent();
			activity.newIntent.setClass(activity, MessageAddActivity.class);
			activity.newIntent.putExtra("EDITOR", 4);
			activity.newIntent.putExtra("VO", activity.message);
			activity.startActivity(activity.newIntent);

			break;
		}
	}
}
