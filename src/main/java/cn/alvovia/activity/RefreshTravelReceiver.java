/*
 * Receiver that, on the refresh-travel broadcast, requeries the travel list, hands it to the
 * adapter and ends the list's refresh state.
 */
package cn.alvovia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class RefreshTravelReceiver extends BroadcastReceiver {
	RefreshTravelReceiver(TravelListActivity travellistactivity) {
		activity = travellistactivity;
	}

	final TravelListActivity activity;

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("cn.alvovia.broadcast.refreshtravelbroadcast")) {
			// The old list object is cleared before being replaced, so anything still holding that
			// same object sees it empty.
			activity.travels.clear();
			// The no-data view is hidden even if the new query returns nothing.
			activity.noDataView.setVisibility(View.GONE);
			// 批量更新差旅
			activity.travels = TravelListActivity.queryTravels(activity, false);
			activity.travelAdapter.setItems(activity.travels);
			activity.travelAdapter.notifyDataSetChanged();
			activity.travelList.onRefreshComplete();
		}
	}
}
