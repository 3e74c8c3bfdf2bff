/*
 * Schedules the list's pendingTask after 100 ms, but only when the inner list has a long-click
 * listener to serve.
 */
package cn.alvovia.widget;

final class LongPressCheckRunnable implements Runnable {
	final PullDownListView listView;

	LongPressCheckRunnable(PullDownListView listView) {
		super();
		this.listView = listView;

	}

	@Override
	public final void run() {
		if (this.listView.listView.getOnItemLongClickListener() != null) {
			this.listView.postDelayed(this.listView.pendingTask, 100);
		}
	}

}
