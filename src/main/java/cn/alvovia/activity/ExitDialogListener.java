/*
 * Handles the choice in MessageAddActivity's exit dialog. Item 0 closes the editor and drops any
 * unsaved input. Item 1 saves the message as a draft through SaveMessageTask. The dialog is
 * dismissed after every choice, including unknown indexes and the empty-draft case.
 */
package cn.alvovia.activity;

import static cn.alvovia.util.CommonUtil.hideSoftKeyboard;
import static cn.alvovia.util.CommonUtil.isEmpty;
import static cn.alvovia.util.CommonUtil.showToast;

import android.content.DialogInterface;

import cn.alvovia.util.StringUtils;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    final MessageAddActivity activity;

    ExitDialogListener(MessageAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            //确认退出,没有保存过的消息就会丢失
            case 0:
                activity.finish();
                hideSoftKeyboard(activity);
                break;
            //保存在草稿
            case 1:
                // A draft needs text or at least one attachment. With neither, a toast is shown
                // and no save runs.
                if (isEmpty(activity.contentEdit) && activity.attachmentMap.size() <= 0) {
                    showToast(activity.context2, "没有内容可保存");
                    break;
                } else {
                    // status 0 marks a save, not a send, and SaveMessageTask uses it to pick its
                    // success toast. wifiConnected is forced to false here, while the save button
                    // in MessageClickListener reads the real Wi-Fi state.
                    activity.status = 0;
                    activity.wifiConnected = false;
                    // messagePm, wifiConnected and draftText must be set before the task starts,
                    // because its doRequest passes them to sendMessage.
                    activity.messagePm = activity.buildMessagePm();
                    // Tabs and line breaks are removed before the text is truncated with a "..."
                    // suffix.
                    activity.draftText = StringUtils.truncate(activity.contentEdit.getEditableText().
                            toString().replaceAll("[\\t\\n\\r]", ""), "...");
                    SaveMessageTask messageTask = new SaveMessageTask(activity, activity.context2);
                    messageTask.showDefaultProgress();
                }
                break;
            default:
                break;
        }
        dialog.dismiss();
    }

}
