/*
 * Timer task that posts message 10 to refreshHandler; TravelListHandler handles that code by
 * hiding countView, so the view change goes through the handler and not the timer thread.
 */
package cn.alvovia.activity;

import android.os.Message;

import java.util.TimerTask;

final class HideNewTravelTipTask extends TimerTask {
	HideNewTravelTipTask(TravelListActivity travellistactivity) {
		activity = travellistactivity;
	}

	final TravelListActivity activity;

	@Override
	public final void run() {
		Message message = new Message();
		message.what = 10;
		activity.refreshHandler.sendMessage(message);
	}
}
