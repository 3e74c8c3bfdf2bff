/*
 * Message handler for the travel list screen. Tasks report by code: 1 after a full sync, 2 after
 * loading another page, 10 to hide the count banner, 13 with no network, 14 on a general failure
 * and 15 with an ApiException in obj. Each code updates views and ends the matching refresh or
 * load state.
 */
package cn.alvovia.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.alvovia.config.AppConfig;
import cn.alvovia.net.ApiException;
import cn.alvovia.service.ApiErrorHandler;
import cn.alvovia.util.CommonUtil;

final class TravelListHandler extends Handler {
	TravelListHandler(TravelListActivity travellistactivity) {
		activity = travellistactivity;
	}

	final TravelListActivity activity;

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			AppConfig.travelUpdated = false;
			MainActivity.updateBadges();
			// allCount holds ALLCOUNT from the last sync, newCount NEWCOUNT and updCount
			// UPDCOUNT. When ALLCOUNT is zero, the new and updated counts are ignored.
			if (activity.allCount > 0) {
				// E.g. 3 new and 2 updated shows both counts on one line; if only one count is
				// nonzero, only that one is shown.
				if (activity.newCount > 0 && activity.updCount > 0)
					activity.countView.setText((new StringBuilder()).append(activity.newCount).append("条新差旅, ").append(activity.updCount).append("条差旅更新").toString());
				else
				if (activity.newCount > 0)
					activity.countView.setText((new StringBuilder()).append(activity.newCount).append("条新差旅").toString());
				else
				if (activity.updCount > 0)
					activity.countView.setText((new StringBuilder()).append(activity.updCount).append("条差旅更新").toString());
				else
					activity.countView.setText("\u6CA1\u6709\u65B0\u5DEE\u65C5");
			} else
				activity.countView.setText("\u6CA1\u6709\u65B0\u5DEE\u65C5");
			TravelListActivity.showTravels(activity);
			activity.travelList.onRefreshComplete();
			activity.countView.setVisibility(View.VISIBLE);
			// The banner stays for 3 seconds until HideNewTravelTipTask posts code 10.
			activity.refreshTimer.schedule(new HideNewTravelTipTask(activity), 3000L);
			break;

		case 2:
			activity.noDataView.setVisibility(View.GONE);
			// A positive refreshCount means the last page added rows, so the footer stays. An
			// empty page while firstLoad is set shows a toast once, clears firstLoad and hides the
			// footer.
			if (activity.refreshCount > 0) {
				activity.travelAdapter.setItems(activity.travels);
				activity.travelList.setFooterHidden(false);
			} else
			if (activity.firstLoad) {
				CommonUtil.showToast(activity.activity, "\u65E0\u66F4\u591A\u5DEE\u65C5!");
				activity.firstLoad = false;
				activity.travelList.setFooterHidden(true);
			}
			// Every case 2 notifies the adapter and ends the load state, even when nothing
			// changed.
			activity.travelAdapter.notifyDataSetChanged();
			activity.travelList.onLoadComplete();
			break;

		case 10:
			activity.countView.setVisibility(View.GONE);
			break;

		case 13:
			activity.noDataView.setVisibility(View.GONE);
			CommonUtil.showToast(activity.activity, "\u8BF7\u5148\u8FDE\u63A5\u7F51\u7EDC!");
			activity.travelList.onRefreshComplete();
			break;

		case 14:
			activity.noDataView.setVisibility(View.GONE);
			CommonUtil.showToast(activity.activity, "\u52A0\u8F7D\u5931\u8D25");
			activity.travelList.onRefreshComplete();
			break;

		case 15:
			// The refresh state ends before the error is handed to ApiErrorHandler.
			activity.travelList.onRefreshComplete();
			(new ApiErrorHandler(activity.activity, (ApiException)message.obj)).handleError();
			break;

		default:
			break;
		}
	}
}
