/*
 * Saves and submits a travel record with its chosen reviewers. doRequest turns reviewerIds into
 * strings and calls TravelManager.saveTravel with the network flag. It stores the returned travel
 * id, local id, result code and upload value on the activity. onSuccess acts on those fields:
 * after a send or an offline save it opens the main list, and on failure it only shows a toast.
 */
package cn.alvovia.activity;

import android.content.Intent;

import cn.alvovia.androidservice.UploadComponentService;
import cn.alvovia.entity.QueueEntity;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.TravelManager;

final class SubmitReviewerTask extends HandlerHelp {
	
	final PSelectedReviewerActivity activity;
	 
	protected SubmitReviewerTask(
			final PSelectedReviewerActivity psSelectedReviewerActivity,
			final android.content.Context context) {
		super(context);
		activity = psSelectedReviewerActivity;
	}

	@Override
	public final void onSuccess() {
		// sendResult 1 means sent; limit 0 then queues an upload entry (flag 24, type 2) for localId
		// and starts the upload service.
		if (activity.sendResult == 1) {
			if (activity.limit == 0) {
				final QueueEntity queueItem = new QueueEntity();
				queueItem.setFlag(24);
				queueItem.setQueueId(activity.localId);
				queueItem.setType(2);
				queueItem.setUploadType("\u53D1\u9001");
				cn.alvovia.config.AppConfig.uploadQueue.add(queueItem);
				final Intent intent = new Intent();
				intent.setClass(activity, UploadComponentService.class);
				activity.startService(intent);
			} else {
				cn.alvovia.util.CommonUtil.showToast(activity.context,
						"\u53D1\u9001\u6210\u529F");
			}
		} else if (activity.sendResult == -1) {
			cn.alvovia.util.CommonUtil.showToast(activity.context,
					"\u79BB\u7EBF\u4fdd\u5B58\u6210\u529F");
		} else {
			cn.alvovia.util.CommonUtil.showToast(activity.context,
					"\u4FDD\u5B58\u5931\u8D25");
			return;
		}
		// Navigation to module 600 happens only after a send or an offline save.
		activity.newIntent = new Intent();
		activity.newIntent.setClass(activity,
				MainListInfoActivity.class);
		activity.newIntent.putExtra("ACTION", "TRAVEL");
		activity.newIntent.putExtra("MODULE_KEY", 600);
		activity.newIntent.putExtra("REFRESH_KEY", true);
		activity.startActivity(activity.newIntent);
		// finish removes the reviewer screen, so the main list takes its place.
		activity.finish();
	}

	@Override
	public final void doRequest() {
		// Each id becomes its decimal text. For example, {5, 8} becomes {"5", "8"}.
		final String as[] = new String[activity.reviewerIds.length];
		for (int i = 0; i < activity.reviewerIds.length; i++) {
			as[i] = (new StringBuilder(String
					.valueOf(activity.reviewerIds[i]))).toString();
		}

		activity.travelPm.setReviewIds(as);
		final java.util.Map result = (new TravelManager(activity.context))
				.saveTravel(activity.travelPm, activity.localId, activity.online, activity.simplified);
		// String concatenation stores the text "null" when the map has no TRAVELID entry.
		activity.travelPm.setTravelId("" + result.get("TRAVELID"));
		// These keys are cast to Integer and unboxed, so a missing key throws a
		// NullPointerException here.
		activity.localId = ((Integer) result.get("LOCALID")).intValue();
		activity.sendResult = ((Integer) result.get("SUCCESS")).intValue();
		activity.limit = ((Integer) result.get("UPLOAD")).intValue();
	}
}
