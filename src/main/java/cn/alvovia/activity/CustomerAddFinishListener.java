package cn.alvovia.activity;

import android.content.DialogInterface;

import cn.alvovia.util.CommonUtil;

final class CustomerAddFinishListener implements DialogInterface.OnClickListener {
	final CustomerSaveTask task;

	CustomerAddFinishListener(final CustomerSaveTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Here Yes finishes the screen (back transition) instead of clearing the form.
		task.activity.finish();
		CommonUtil.slideInFromLeft(task.activity);
	}
}
