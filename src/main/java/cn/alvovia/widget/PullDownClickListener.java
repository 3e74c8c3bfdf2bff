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
		// A click starts loading only while pull-down is disabled.
		if (!this.listView.canPullDown) {
			this.listView.showLoading();

		}
	}
}
