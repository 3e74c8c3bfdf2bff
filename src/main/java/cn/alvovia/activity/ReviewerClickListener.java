/*
 * Handles the return and send buttons of the reviewer confirmation screen. Both first copy each
 * reviewer's team user id into reviewerIds, in list order. Return reopens the workmate picker in
 * reviewer mode with the travel data, local id and those ids. Send starts SubmitReviewerTask when
 * at least one reviewer is listed, and otherwise shows a toast.
 */
package cn.alvovia.activity;

import android.content.Intent;

import cn.alvovia.R;
import cn.alvovia.entity.EmployeeEntity;

final class ReviewerClickListener implements android.view.View.OnClickListener {

	final PSelectedReviewerActivity activity;

	ReviewerClickListener(PSelectedReviewerActivity psSelectedReviewerActivity) {
		activity = psSelectedReviewerActivity;
	}

	@Override
	public final void onClick(final android.view.View view) {
		// The array is rebuilt on every click, so it matches the current reviewers list. For
		// example, reviewers with ids 5 and 8 give {5, 8}, and an empty list gives an empty array.
		activity.reviewerIds = new int[activity.reviewers.size()];
		int i = 0;
		// i advances together with the iterator, so it is always the slot for the current
		// reviewer.
		for (final java.util.Iterator iter = activity.reviewers.iterator(); iter
				.hasNext(); i++) {
			final EmployeeEntity employeeItem = (EmployeeEntity) iter.next();
			activity.reviewerIds[i] = employeeItem.getTeamUserId();
		}

		switch (view.getId()) {
		case R.id.returnBtn:
			activity.newIntent = new Intent();
			activity.newIntent.setClass(activity,
					PSelectWorkmateActivity.class);
			activity.newIntent.putExtra("FLAG", "REVIEWER");
			activity.newIntent.putExtra("PM", activity.travelPm);
			activity.newIntent.putExtra("UPLOADTYPE", "\u53D1\u9001");
			activity.newIntent.putExtra("LOCALID", activity.localId);
			activity.newIntent.putExtra("SIMPLIFIED", activity.simplified);
			activity.newIntent.putExtra("TEAMUSERIDARRAY",
					activity.reviewerIds);
			activity.startActivity(activity.newIntent);
			// finish closes this screen after the picker starts, so the picker takes its place.
			activity.finish();
			break;

		case R.id.sendBtn:
			if (activity.reviewers.size() > 0) {
				// online records whether the network is available; only the progress text differs,
				// and SubmitReviewerTask receives the flag.
				activity.online = cn.alvovia.util.CommonUtil
						.isNetworkAvailable(activity.context);
				// Both branches start the same task, and only the progress text differs.
				if (activity.online) {
					(new SubmitReviewerTask(activity, activity.context))
							.showProgress("\u63D0\u4EA4\u4E2D");
				} else {
					(new SubmitReviewerTask(activity, activity.context))
							.showProgress("\u6B63\u5728\u4FDD\u5B58");
				}
			} else {
				cn.alvovia.util.CommonUtil.showToast(activity.context,
						"\u9009\u62E9\u8BC4\u9605\u4EBA");
			}
			break;
		}
	}
}
