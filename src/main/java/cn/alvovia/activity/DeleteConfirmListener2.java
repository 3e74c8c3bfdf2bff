/*
 * Confirm button of the delete dialog on a message detail screen. When previousQueueId equals
 * queueId, it starts a MarkMessageTask with code 3. Otherwise it deletes the queued message
 * locally and returns to the message list with a refresh request.
 */
package cn.alvovia.activity;

import android.content.DialogInterface;

final class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
    final MessageDetailClickListener parentListener;

    DeleteConfirmListener2(MessageDetailClickListener listener) {
        this.parentListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (parentListener.activity.previousQueueId == parentListener.activity.queueId) {
            new MarkMessageTask(parentListener.activity, parentListener.activity.context,
                    3).showDefaultProgressIfConnected();
        } else {
            parentListener.activity.messageManager.deleteQueuedMessage(parentListener.activity.message.getQueueId());
            parentListener.activity.newIntent.setClass(parentListener.activity, MainListInfoActivity.class);
            // MODULE_KEY 100 and REFRESH_KEY true are the same extras SaveMessageTask sends, so
            // the list reopens on the same module.
            parentListener.activity.newIntent.putExtra("MODULE_KEY", 100);
            parentListener.activity.newIntent.putExtra("REFRESH_KEY", true);
            parentListener.activity.startActivity(parentListener.activity.newIntent);

            // Finishing the detail screen takes it off the back stack, so Back does not return to
            // the deleted message.
            parentListener.activity.finish();
        }
    }
}
