/*
 * Updates recording progress on the compose screen. Code 1 sets the progress bar to arg1, the
 * elapsed seconds that RecordThread sends each second. Other codes are ignored.
 */
package cn.alvovia.activity;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    final MessageAddActivity activity;

    /**
     * The no-argument Handler constructor binds to the Looper of the creating thread. It must be
     * created on the UI thread for the progress bar update to be allowed.
     */
    MessageHandler(MessageAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1://语音文件录入进度条
                activity.progressBar.setProgress(msg.arg1);
                break;
            default:
                break;
        }
    }
}
