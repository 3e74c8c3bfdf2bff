/*
 * Shows the back-to-top button once the first visible row index passes 20 and hides it otherwise;
 * e.g. index 21 shows it and index 20 hides it.
 */
package cn.alvovia.activity;

import android.view.View;
import android.widget.AbsListView;

final class TravelListScrollListener implements AbsListView.OnScrollListener {
	TravelListScrollListener(TravelListActivity travellistactivity) {
		activity = travellistactivity;
	}

	final TravelListActivity activity;

	@Override
	public final void onScroll(AbsListView abslistview, int i, int j, int k) {
		if (i > 20)
			activity.topButton.setVisibility(View.VISIBLE);
		else
			activity.topButton.setVisibility(View.GONE);
	}

	@Override
	public final void onScrollStateChanged(AbsListView abslistview, int i) {
	}
}
