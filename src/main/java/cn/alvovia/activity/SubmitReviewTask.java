/*
 * Sends the review text for one travel and reopens that travel's content screen. doRequest builds
 * a TravelReviewPm from the trimmed text, the login values in AppConfig and travelId. onSuccess
 * then starts TravelContentActivity with TRAVELID and TABLE or shows a failure toast.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.params.TravelReviewPm;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.TravelManager;
import cn.alvovia.util.CommonUtil;

/**
 * Posts the review. doRequest stores the server reply in reviewResult, and onSuccess treats a
 * positive value as success.
 */
final class SubmitReviewTask extends HandlerHelp {
	protected SubmitReviewTask(WriterReviewActivity travellistactivity, Context context) {
		super(context);
		activity = travellistactivity;
	}

	final WriterReviewActivity activity;

	@Override
	public final void onSuccess() {
			if (activity.reviewResult > 0) {
				activity.newIntent = new Intent();
				activity.newIntent.setClass(activity, TravelContentActivity.class);
				activity.newIntent.putExtra("TRAVELID", activity.travelId);
				activity.newIntent.putExtra("TABLE", activity.table);
				activity.startActivity(activity.newIntent);
				CommonUtil.showToast(activity.context, "\u8BC4\u9605\u6210\u529F");
				// finish runs after startActivity, so the review screen leaves the back stack once
				// the content screen is opened.
				activity.finish();
			} else {
				CommonUtil.showToast(activity.context, "\u8BC4\u9605\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8FDE\u63A5");
			}
	}

    @Override
    public final void doRequest()
      throws ApiException
    {
        TravelManager travelManager = new TravelManager(activity.context);
        TravelReviewPm travelreviewpm = new TravelReviewPm();
        // Trimmed here, so surrounding spaces are not sent, though the length check before
        // submitting used the untrimmed text.
        travelreviewpm.setContent(activity.contentEdit.getText().toString().trim());
        travelreviewpm.setMobile(AppConfig.mobile);
        travelreviewpm.setPassword(AppConfig.password);
        travelreviewpm.setTeamId(AppConfig.teamId);
        travelreviewpm.setTravelId(activity.travelId);
        activity.reviewResult = travelManager.addReview(travelreviewpm);
    }
}
