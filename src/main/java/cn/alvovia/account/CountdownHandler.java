/*
 * Applies countdown messages with what == 1 to the presenter's views: a nonzero arg1 updates the
 * seconds-left label, and zero re-enables the send button and hides the label; other codes are
 * ignored.
 */
package cn.alvovia.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CountdownHandler extends Handler {
	final RegisterPresenter owner;

	CountdownHandler(RegisterPresenter presenter) {
		super();
		owner = presenter;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:// 倒计时
			if (msg.arg1 != 0) {

				owner.countdownText.setText(msg.arg1 + "秒后重新获取");
			} else {

				owner.sendCodeButton.setEnabled(true);
				owner.countdownText.setVisibility(View.GONE);
			}
			break;
		}
	}
}
