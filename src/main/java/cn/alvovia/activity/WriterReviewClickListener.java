/*
 * Handles the review screen's buttons by view id: ReturnToEntrance goes back to the travel
 * content, and MoreSavePersonInfoBtn checks the text and then submits it through SubmitReviewTask.
 */
package cn.alvovia.activity;

import android.view.View;

import cn.alvovia.R;
import cn.alvovia.util.CommonUtil;

final class WriterReviewClickListener implements View.OnClickListener {
	WriterReviewClickListener(WriterReviewActivity writerreviewactivity) {
		activity = writerreviewactivity;
	}

	final WriterReviewActivity activity;

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {


		case R.id.ReturnToEntrance:
			activity.goToTravelContent();
			break;
			
			
		case R.id.MoreSavePersonInfoBtn:
			// Empty content is rejected first. Content over 140 characters is refused before any
			// request is made.
			if (CommonUtil.isEmpty(activity.contentEdit)) {
				CommonUtil.showToast(activity.context, "\u586B\u5199\u8BC4\u9605\u5185\u5BB9");
			} else if (activity.contentEdit.getText().toString().length() > activity.maxLength) { 
				CommonUtil.showToast(activity.context, "\u8BC4\u9605\u5185\u5BB9\u8D85\u8FC7\u6700\u5927\u9650\u5236");
			} else {
				(new SubmitReviewTask(activity, activity.context)).showProgressIfConnected("\u63D0\u4EA4\u4E2D");
			}
			break;

		default:
			break;
		}
	}

	
}
