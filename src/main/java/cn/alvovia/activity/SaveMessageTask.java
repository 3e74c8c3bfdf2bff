/*
 * Runs the message save or send request through HandlerHelp and routes the UI by its result.
 * doRequest calls MessageService.sendMessage with the fields the compose screen filled in, then
 * stores saveResult, queueId and stepLimit from the returned map for onSuccess to read. saveResult
 * 1 returns to the message list. -1 reports an offline save and also opens the list. Any other
 * value shows a failure toast.
 */
package cn.alvovia.activity;

import static cn.alvovia.util.CommonUtil.hideSoftKeyboard;
import cn.alvovia.util.CommonUtil;

import android.content.Context;
import android.content.Intent;

import cn.alvovia.androidservice.UploadComponentService;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.QueueEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.MessageService;

import java.util.Map;

final class SaveMessageTask extends HandlerHelp {
    final MessageAddActivity activity;

    protected SaveMessageTask(MessageAddActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        if (activity.saveResult == 1) {
            // When the map's UPLOADATTACHMENT value is 1, a QueueEntity with flag 24, type 1 and
            // this queueId is added to AppConfig.uploadQueue and UploadComponentService is
            // started. No toast is shown on this path.
            if (activity.stepLimit == 1) {
                QueueEntity queueEntity = new QueueEntity();
                queueEntity.setFlag(24);
                queueEntity.setQueueId(activity.queueId);
                queueEntity.setType(1);
                queueEntity.setUploadType("保存");
                // The entity is queued before startService, so it is already in the queue when the
                // service starts.
                AppConfig.uploadQueue.add(queueEntity);
                Intent intent = new Intent();
                // 启动上传服务
                intent.setClass(activity, UploadComponentService.class);
                activity.startService(intent);
            } else {
                // status 0, set by the draft-save paths, selects the save toast; any other value
                // selects the send toast.
                if (activity.status == 0) {
                    CommonUtil.showToast(activity.context2, "保存成功");
                } else {
                    CommonUtil.showToast(activity.context2, "发送成功");
                }
            }

            Intent newIntent = new Intent();
            newIntent.setClass(activity, MainListInfoActivity.class);
            newIntent.putExtra("MODULE_KEY", 100);
            newIntent.putExtra("REFRESH_KEY", true);
            // RELOADCONTENT is added only for messages started from an employee, the same case
            // that sends directly in MessageClickListener.
            if (activity.fromSource != null && activity.fromSource.equals("EMPLOYEE")) {
                newIntent.putExtra("RELOADCONTENT", true);
            }
            activity.startActivity(newIntent);
            // finish runs only on the success branch. On the -1 branch the list is started without
            // it, so the editor stays beneath the list.
            activity.finish();
            hideSoftKeyboard(activity);
        } else if (activity.saveResult == -1) {
            CommonUtil.showToast(activity.context2, "离线保存成功");
            //跳转离开
            Intent newIntent = new Intent();
            newIntent.setClass(activity, MainListInfoActivity.class);
            newIntent.putExtra("MODULE_KEY", 100);
            newIntent.putExtra("REFRESH_KEY", true);
            activity.startActivity(newIntent);
            hideSoftKeyboard(activity);
        } else {
            CommonUtil.showToast(activity.context2, "保存失败");
        }
    }

    @Override
    public void doRequest() throws ApiException {
        MessageService messageService = new MessageService(activity.context2);
        Map map = messageService.sendMessage(activity.messagePm, activity.queueId,
                activity.wifiConnected, activity.draftText, activity.messageType);
        // Each of the three keys must map to an Integer. A missing one throws when it is unboxed.
        activity.saveResult = (Integer) map.get("SUCCESS");
        // queueId is replaced by the service's value, which the upload queue entry in onSuccess
        // then uses.
        activity.queueId = (Integer) map.get("QUEUEID");
        activity.stepLimit = (Integer) map.get("UPLOADATTACHMENT");
    }
}
