package cn.alvovia.activity;

import android.content.DialogInterface;

import cn.alvovia.util.CommonUtil;

/**
 * 添加差旅-退出页面点击确认 点击按钮事件处理
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {
	final CreateTravelActivity activity;

	ExitConfirmListener(final CreateTravelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// Only the first choice finishes the activity with the back transition. Every choice ends with
		// the dialog dismissed.
		case 0:
			activity.finish();
			CommonUtil.slideInFromLeft(activity);
			break;
		default:
		}
		dialog.dismiss();
	}
}
