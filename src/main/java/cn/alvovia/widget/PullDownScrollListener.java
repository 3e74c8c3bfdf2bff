/*
 * Tracks whether the list is scrolled to its end. Once scrolling stops there, it triggers loading
 * if pulling is enabled in both directions.
 */
package cn.alvovia.widget;

import android.widget.AbsListView;

final class PullDownScrollListener implements AbsListView.OnScrollListener {
	final PullDownListView listView;

	PullDownScrollListener(PullDownListView measurer) {
		super();
		this.listView = measurer;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (this.listView.canPullDown) {

			// The end counts as reached within one item: first 10, visible 8 and total 19 give 18
			// >= 18.
			if (firstVisibleItem + visibleItemCount >= totalItemCount - 1)
				this.listView.canRefresh = true;
			else {
				this.listView.canRefresh = false;

			}

		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if ((this.listView.canRefresh) && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && (this.listView.canPullUp)&&(this.listView.canPullDown)) {
			this.listView.showLoading();
			
		}
	}
}
