package cn.alvovia.widget;

import android.view.View;

final class PullDownClickListener implements View.OnClickListener {
	final PullDownListView listView;

	PullDownClickListener(PullDownListView listView) {
		super();
		this.listView = listView;
	}

	@Override
	public final void onClick(View v) {
		// A click starts loading only while the footer is shown (more pages to load).
		if (this.listView.canPullUp) {
			this.listView.showLoading();

		}
	}
}
