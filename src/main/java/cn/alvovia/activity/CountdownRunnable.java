/*
 * Background countdown for the resend timer: posts 60 messages with what 1 and arg1 running from
 * 59 down to 0, one per second, to the activity's handler.
 */
package cn.alvovia.activity;

import android.os.Message;

final class CountdownRunnable implements Runnable {
	final ChangeNumActivity activity;

	CountdownRunnable(ChangeNumActivity This) {
		this.activity = This;
	}

	@Override
    public final void run() {
        int t = 60;
        while (t > 0) {
            t--;
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = t;
            activity.handler.sendMessage(msg);
            // An interrupt only prints the trace, and the loop keeps counting.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
