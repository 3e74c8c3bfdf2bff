/*
 * Handles the sync or send button on a message row, choosing what to do from the button's current
 * text. For the sync or send label, it switches the text to the in-progress form, adds a type-1
 * QueueEntity keyed by the message id to AppConfig.uploadQueue, and starts UploadComponentService.
 * For an in-progress label it only shows a toast. MessageAdapter reads the same queue when it
 * binds rows.
 */
package cn.alvovia.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.alvovia.androidservice.UploadComponentService;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.QueueEntity;
import cn.alvovia.attachment.MessageView;
import cn.alvovia.util.CommonUtil;

final class SyncClickListener implements View.OnClickListener
{
    final MessageAdapter adapter;

    SyncClickListener(MessageAdapter messageadapter)
    {
        adapter = messageadapter;
    }

    public final void onClick(View view)
    {
        //首先判断网络是否可用
        if (!CommonUtil.isNetworkAvailable(adapter.context))
        {
            return;
        }
        //执行上传动作
        TextView sendTv = (TextView) view;
        String txt = sendTv.getText().toString();
        if("同步".equals(txt))
        {
            // The text changes first, so a second tap reaches the in-progress branch instead of
            // queueing the message twice.
            sendTv.setText("正在同步");

            QueueEntity queue = new QueueEntity();
            
            MessageView i = (MessageView)view.getTag();
            
            queue.setQueueId(i.getId());
            queue.setFlag(i.getFlag());
            queue.setType(1);
            queue.setUploadType("同步");
            AppConfig.uploadQueue.add(queue);
            //加入队列后，启动上传服务
            Intent intent = new Intent();
            intent.setClass(adapter.context, UploadComponentService.class);
            adapter.context.startService(intent);

        }else if("发送".equals(txt))
        {
            sendTv.setText("正在发送");

            QueueEntity queue = new QueueEntity();
            
            MessageView i = (MessageView)view.getTag();
            
            queue.setQueueId(i.getId());
            queue.setFlag(i.getFlag());
            queue.setType(1);
            queue.setUploadType("发送");
            AppConfig.uploadQueue.add(queue);
            //加入队列后，启动上传服务
            Intent intent = new Intent();
            intent.setClass(adapter.context, UploadComponentService.class);
            adapter.context.startService(intent);

        }else if("正在同步".equals(txt))
        {
            CommonUtil.showToast(adapter.context, "已经在同步");
        }else if("正在发送".equals(txt))
        {
            CommonUtil.showToast(adapter.context, "已经在发送");
        }
    }
}
