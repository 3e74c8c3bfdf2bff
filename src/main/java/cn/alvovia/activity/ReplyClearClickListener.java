package cn.alvovia.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * A tap on the counter offers to clear the reply text (item 0) or to cancel (item 1).
 */
final class ReplyClearClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final ReplyAddActivity activity;

	ReplyClearClickListener(ReplyAddActivity replyAddActivity) {
		activity = replyAddActivity;
	}

	@Override
	public final void onClick(View view) {
		new AlertDialog.Builder(activity.context).setItems(new String[] {
				"\u6E05\u7A7A\u6587\u5B57", "\u53D6\u6D88" }, this).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.contentEt.setText("");
		}
		dialog.dismiss();
	}
}
