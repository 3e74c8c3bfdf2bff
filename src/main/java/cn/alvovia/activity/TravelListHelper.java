/*
 * Reloads the travel list from page one: doRequest resets AppConfig.pageIndex to 1 and queries,
 * onSuccess shows the travels, and showToast reports a network problem; both of these end the
 * list's load state.
 */
package cn.alvovia.activity;

import android.content.Context;

import cn.alvovia.config.AppConfig;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.util.CommonUtil;

final class TravelListHelper extends HandlerHelp {
	protected TravelListHelper(TravelListActivity travellistactivity,
			Context context) {
		super(context);
		activity = travellistactivity;
	}

	final TravelListActivity activity;

	@Override
	public final void onSuccess() {
		TravelListActivity.showTravels(activity);
		activity.travelList.onLoadComplete();
	}

	@Override
	public final void doRequest() {
		AppConfig.pageIndex = 1;
		activity.travels = TravelListActivity.queryTravels(activity, true);
	}

	@Override
	public final void showToast() {
		CommonUtil.showToast(activity.activity, "\u7F51\u7EDC\u5F02\u5E38!");
		activity.travelList.onLoadComplete();
	}
}
