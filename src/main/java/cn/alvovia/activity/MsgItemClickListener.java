package cn.alvovia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.attachment.MessageView;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.QueueEntity;
import cn.alvovia.util.DateUtil;

import java.util.Iterator;

/**
 * Opens the tapped message unless it is still in the send queue, and marks an unread one as read
 * on first open.
 */
final class MsgItemClickListener implements AdapterView.OnItemClickListener {
    final MsgListActivity activity;

    MsgItemClickListener(MsgListActivity paramMsgListActivity) {
        activity = paramMsgListActivity;
    }

    @Override
    public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        MessageView messageView = (MessageView) activity.msgList.get(paramInt);
        Iterator localIterator = AppConfig.uploadQueue.iterator();
        // A message that is still waiting in the send queue is not opened
        boolean canOpen = true;
        while (localIterator.hasNext()) {
            QueueEntity localQueueEntity = (QueueEntity) localIterator.next();
            // Only queue entries of type 1 are compared, matched on queue id against the item's
            // row id.
            if ((localQueueEntity.getType() == 1) && (localQueueEntity.getQueueId() == messageView.getId())) {
                canOpen = false;
                break;
            }
        }
        if (canOpen) {
            Intent localIntent = new Intent();
            localIntent.setClass(activity.activity, MessageContentActivity.class);
            // The extras carry the message's mid as message id, its queue id and its flag.
            localIntent.putExtra("MSGID", messageView.getMid());
            localIntent.putExtra("QUEUEID", messageView.getQueueId());
            localIntent.putExtra("FLAG", messageView.getFlag());
            activity.activity.startActivity(localIntent);
            // A null or empty receiveDate means unread. It is stamped with the current time, so a
            // second tap skips this block.
            if ((messageView.getReceiveDate() == null) || ("".equals(messageView.getReceiveDate()))) {
                messageView.setReceiveDate(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
                TextView localTextView = (TextView) paramView.findViewById(R.id.msg_content);
                // The row is restyled directly so it looks read before the adapter redraws.
                localTextView.setTextColor(Color.rgb(87, 87, 87));
                localTextView.getPaint().setFakeBoldText(false);
                activity.msgService.markMessageReceived(AppConfig.loginId, messageView.getMid());
                activity.msgAdapter.setMessages(activity.msgList);
                activity.msgAdapter.notifyDataSetChanged();
            }
        }
    }
}
