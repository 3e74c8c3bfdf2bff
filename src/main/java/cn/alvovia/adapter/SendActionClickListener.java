/*
 * Handles the send or sync button on travel rows, and acts only with a network connection. "同步" or
 * "发送" changes the text to its "正在" form, then adds a type-2 QueueEntity to AppConfig.uploadQueue,
 * built from the row TravelView's id and flag with the matching upload type. It then starts
 * UploadComponentService. The two "正在" texts only show a toast, and any other text does nothing.
 */
package cn.alvovia.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.alvovia.config.AppConfig;
import cn.alvovia.androidservice.UploadComponentService;
import cn.alvovia.attachment.TravelView;
import cn.alvovia.entity.QueueEntity;
import cn.alvovia.util.CommonUtil;

/**
 * 发送_同步动作_点击事件
 * @ClassName SendActionClickListener
 */
final class SendActionClickListener implements View.OnClickListener {

	final TravelListAdapter owner;

	SendActionClickListener(TravelListAdapter traveladapter) {
		owner = traveladapter;
	}
	
	@Override
	public void onClick(View view) {
		// Without a connection the click is ignored and the button text stays as it was.
		if (CommonUtil.isNetworkConnected(owner.context)) {
			TextView buttonText = (TextView) view;
			String actionText = buttonText.getText().toString();
			if ("同步".equals(actionText)) {
				// The text changes at once, so a second click reaches the toast branch. The view's
				// tag must be the row's TravelView.
				buttonText.setText("正在同步");
				QueueEntity queueEntity = new QueueEntity();
				TravelView s = (TravelView) view.getTag();
				queueEntity.setQueueId(s.getId());
				queueEntity.setFlag(s.getFlag());
				// TravelListAdapter matches type 2 and the id as queueId to show the item as
				// pending on rebind.
				queueEntity.setType(2);
				queueEntity.setUploadType("同步");
				AppConfig.uploadQueue.add(queueEntity);
				Intent serviceIntent = new Intent();
				serviceIntent.setClass(owner.context, UploadComponentService.class);
				owner.context.startService(serviceIntent);
			} else if ("发送".equals(actionText)) {
				// Same steps as the sync branch. Only the text and the upload type differ, and a
				// later rebind of the row shows "正在发送" while the entry is still queued.
				buttonText.setText("正在发送");
				QueueEntity queueEntity = new QueueEntity();
				TravelView s = (TravelView) view.getTag();
				queueEntity.setQueueId(s.getId());
				queueEntity.setFlag(s.getFlag());
				queueEntity.setType(2);
				queueEntity.setUploadType("发送");
				AppConfig.uploadQueue.add(queueEntity);
				Intent serviceIntent = new Intent();
				serviceIntent.setClass(owner.context, UploadComponentService.class);
				owner.context.startService(serviceIntent);
			} else if("正在同步".equals(actionText)){
				CommonUtil.showToast(owner.context, "已经在同步");
			} else if("正在发送".equals(actionText)){
				CommonUtil.showToast(owner.context, "已经在发送");
			}
		}
	}
}
