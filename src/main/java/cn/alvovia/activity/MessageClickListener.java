/*
 * Handles the compose screen's buttons. Back asks to confirm leaving. Send either saves and sends
 * at once or opens the receiver picker. Save stores a draft. Every click first hides the soft
 * keyboard and puts a new Intent in newIntent. The direct-send and save paths fill messagePm,
 * wifiConnected and draftText before SaveMessageTask starts, because its doRequest reads those
 * fields.
 */
package cn.alvovia.activity;

import static cn.alvovia.util.CommonUtil.isEmpty;
import static cn.alvovia.activity.MessageContentActivity.isWifiConnected;
import static cn.alvovia.util.CommonUtil.showToast;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.util.StringUtils;

final class MessageClickListener implements View.OnClickListener {
    final MessageAddActivity activity;

    MessageClickListener(MessageAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        activity.newIntent = new Intent();
        // Any other view id does nothing beyond the keyboard hide and the new intent.
        switch (view.getId()) {
            //返回到消息列表
            case R.id.ReturnToEntrance:
                activity.confirmExit();
                break;
            //以更多形式发送
            case R.id.MoreSavePersonInfoBtn:
                // status 1 marks a send, so SaveMessageTask shows the send toast. It is set before
                // the content check, so an empty attempt also leaves status at 1.
                activity.status = 1;
                //如果内容文本没有字符
                if (isEmpty(activity.contentEdit) && activity.attachmentMap.size() <= 0) {
                    showToast(activity.context2, "消息必须有内容方可以发送");
                } else if (activity.fromSource != null && activity.fromSource.equals("EMPLOYEE")) {
                    // Messages started from an employee skip receiver selection and are saved
                    // directly with tabIndex 100; others go to the receiver picker.
                    AppConfig.tabIndex = 100;
                    // This path passes the real Wi-Fi state, while the exit dialog's draft save
                    // forces false.
                    activity.wifiConnected = isWifiConnected(activity.context2);
                    activity.messagePm = activity.buildMessagePm();
                    activity.draftText = StringUtils.truncate(activity.contentEdit.getEditableText().toString().
                            replaceAll("[\\t\\n\\r]", ""), "...");
                    //发送
                    SaveMessageTask messageTask = new SaveMessageTask(activity, activity.context2);
                    messageTask.showDefaultProgress();
                } else {
                    //截取一定的内容字符记录在草稿上
                    activity.draftText = StringUtils.truncate(activity.contentEdit.getEditableText().
                            toString().replaceAll("[\\t\\n\\r]", ""), "...");
                    // The picker receives queueId, a freshly built message pm, the summary text
                    // and messageType. Its result comes back to the activity's onActivityResult
                    // with request code 12.
                    activity.newIntent.setClass(activity, PSelectReciverActivity.class);
                    activity.newIntent.putExtra("QUEUEID", activity.queueId);
                    // On this path buildMessagePm goes straight into the extra, and messagePm on
                    // the activity is left as it was.
                    activity.newIntent.putExtra("PM", activity.buildMessagePm());
                    activity.newIntent.putExtra("SIMPLIFIED", activity.draftText);
                    activity.newIntent.putExtra("MARK", activity.messageType);
                    activity.startActivityForResult(activity.newIntent, 12);
                }
                break;
            //保存到草稿
            case R.id.perSaveBtn:
                if (isEmpty(activity.contentEdit) && activity.attachmentMap.size() <= 0) {
                    showToast(activity.context2, "没有内容可保存");
                    // return has the same effect as break here, because nothing follows the
                    // switch.
                    return;
                } else {
                    // tabIndex 100 matches the MODULE_KEY 100 that SaveMessageTask sends back to
                    // the list. In ListDataLoader, 100 falls to the default case and loads
                    // nothing.
                    AppConfig.tabIndex = 100;
                    activity.status = 0;
                    activity.wifiConnected = isWifiConnected(activity.context2);
                    activity.messagePm = activity.buildMessagePm();
                    activity.draftText = StringUtils.truncate(activity.contentEdit.getEditableText().
                            toString().replaceAll("[\\t\\n\\r]", ""), "...");
                    SaveMessageTask messageTask = new SaveMessageTask(activity, activity.context2);
                    messageTask.showDefaultProgress();
                }
                break;
        }
    }
}
