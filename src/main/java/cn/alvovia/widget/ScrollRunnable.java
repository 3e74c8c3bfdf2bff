/*
 * Animates the header over 300 ms by replaying a Scroller frame by frame. Each frame moves the
 * header by that frame's change in offset, and the runnable reposts itself to the list.
 */
package cn.alvovia.widget;

import android.widget.Scroller;

final class ScrollRunnable implements Runnable {
	final PullDownListView listView;

	private int lastY;

	private Scroller scroller;

	public ScrollRunnable(final PullDownListView listView) {
		super();
		this.listView = listView;

		this.scroller = new Scroller(this.listView.getContext());
	}

	public final void startPull(int move) {
		// A zero distance becomes -1 so the scroll always moves.
		if (move == 0)
			move = move - 1;
		this.listView.removeCallbacks(this);
		this.lastY = 0;
		this.scroller.startScroll(0, 0, 0, move, 300);
		this.listView.post(this);
	}

	@Override
	public final void run() {
		final boolean finish = !this.scroller.computeScrollOffset();
		final int curY = this.scroller.getCurrY();
		final int deltaY = curY - this.lastY;
		if (finish) {
			this.listView.removeCallbacks(this);
			// Only in state 2 is the header state updated after the last frame.
			if (this.listView.state == 2) {
				this.listView.updateHeaderState();
			}

			return;
		} else {
			this.listView.moveHeader(deltaY, true);
			this.lastY = curY;
			this.listView.post(this);
		}
	}

}
