/*
 * Background countdown that posts what == 1 messages to the presenter's countdown handler, with
 * arg1 running from 59 down to 0, one per second.
 */
package cn.alvovia.account;

import android.os.Message;

final class CountdownRunnable implements Runnable {
	final VerifyCodeTask task;

	CountdownRunnable(VerifyCodeTask owner) {
		super();
		task = owner;
	}

	@Override
	public final void run() {
		int time = 60;
		while (true) {
			if (time <= 0)
				return;
			time--;
			Message m = new Message();
			m.what = 1;
			m.arg1 = time;
			task.presenter.countdownHandler.sendMessage(m);
			try {// 当前线程睡眠1秒钟
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
