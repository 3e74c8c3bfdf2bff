/*
 * Drives the resend countdown on the change-number screen: a message with what 1 and a positive
 * arg1 shows the seconds left, and arg1 0 re-enables the send-code button and hides the timer.
 */
package cn.alvovia.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ChangeNumHandler extends Handler {
	final ChangeNumActivity activity;

	ChangeNumHandler(ChangeNumActivity This) {
		this.activity = This;
	}
    @Override
    public final void handleMessage(Message msg) {
        // Any message other than 1 is ignored.
        switch (msg.what) {
            case 1:
				if (msg.arg1 != 0) {
					activity.timeView.setText(msg.arg1 + "秒后重新获取");
                } else {
                	activity.sendCodeButton.setEnabled(true);
                	activity.timeView.setVisibility(View.GONE);
                }
                break;
        }
    }
}
