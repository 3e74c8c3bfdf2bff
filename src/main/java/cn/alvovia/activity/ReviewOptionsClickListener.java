/*
 * Shows a two-item list dialog for the review text; ReviewOptionsDialogListener treats item 0 as
 * clearing contentEdit and item 1 as dismissing the dialog.
 */
package cn.alvovia.activity;

import android.app.AlertDialog;
import android.view.View;

final class ReviewOptionsClickListener implements View.OnClickListener {
	ReviewOptionsClickListener(WriterReviewActivity writerreviewactivity) {
		activity = writerreviewactivity;
	}

	final WriterReviewActivity activity;

	@Override
	public final void onClick(View view) {
		(new AlertDialog.Builder(activity.context)).setItems(new String[] {
				"\u8BF7\u7A7A\u6587\u5B57", "\u53D6\u6D88"
		}, new ReviewOptionsDialogListener(this)).show();
	}
}
