/*
 * Confirms deletion of a travel. It switches the shared taskAction to actionDelete and runs
 * TravelSaveTask, whose doRequest then takes its delete branch.
 */
package cn.alvovia.activity;

import android.content.DialogInterface;

/**
 * 删除确认对话框事件处理
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final CreateTravelClickListener2 listener;

	DeleteConfirmListener(final CreateTravelClickListener2 listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		listener.activity.taskAction = listener.activity.actionDelete;
		new TravelSaveTask(listener.activity, listener.activity).showProgress("删除中");
	}
}
