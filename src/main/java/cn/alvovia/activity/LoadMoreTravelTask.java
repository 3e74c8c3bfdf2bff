/*
 * Runnable that, only while firstLoad is set, fetches the next page of travels and adds it after
 * the current list. It then posts message 2 whether or not a page was fetched.
 */
package cn.alvovia.activity;

import java.util.List;

import cn.alvovia.config.AppConfig;

final class LoadMoreTravelTask implements Runnable {
	LoadMoreTravelTask(TravelListActivity travellistactivity) {
		activity = travellistactivity;
	}

	final TravelListActivity activity;

	@Override
	public final void run() {
		boolean advanced = false;
		try {
			if (activity.firstLoad) {
				// advanced records the step so the page index is rolled back if the query throws,
				// and the same page is asked for next time.
				AppConfig.pageIndex++;
				advanced = true;
				List list = TravelListActivity.queryTravels(activity, true);
				activity.refreshCount = list.size();
				if (activity.refreshCount > 0) {
					// The existing items go before the new page, which ends up at the bottom.
					list.addAll(0, activity.travels);
					activity.travels = list;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (advanced) {
				AppConfig.pageIndex--;
			}
		}
		activity.refreshHandler.obtainMessage(2).sendToTarget();
	}
}
