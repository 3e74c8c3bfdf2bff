/*
 * Background loop that, while activity.recorder is non-null, sleeps one second and then sends the
 * recorder's elapsed time in whole seconds to activity.handler as code 1. Setting recorder to null
 * ends the loop after the current pass.
 */
package cn.alvovia.activity;

import android.os.Message;

final class RecordThread extends Thread {
    final MessageAddActivity activity;
    //录音秒数消息事件
    int elapsedSeconds = 0;

    RecordThread(MessageAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.recorder != null) {
            try {
                //每秒执行一次循环
                Thread.sleep(1000);
                if (activity.recorder != null) {
                    // Integer division drops the fraction; for example, 2999 ms gives 2.
                    elapsedSeconds = activity.recorder.getElapsedMillis() / 1000;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // A message is still sent after an interrupt or after recorder turns null during the
            // sleep. It repeats the last second count.
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = elapsedSeconds;
            activity.handler.sendMessage(msg);
        }
    }
}
