/*
 * Acts on the picture dialog's four choices. Choices 0 and 1 store a folder path in pendingPath
 * and put CameraImageSource(5) or AlbumPicker(1) in imageHelper. They then start that helper for a
 * result under its own requestCode. Choice 2 removes the picture being edited when action is
 * "UPDATE". Choices 2 and 3 dismiss the dialog.
 */
package cn.alvovia.activity;

import android.content.DialogInterface;
import android.widget.LinearLayout;

import cn.alvovia.config.AppConfig;
import cn.alvovia.util.AlbumPicker;
import cn.alvovia.util.CameraImageSource;

/**
 * 图片选择对话框事件处理
 */
final class PhotoPickDialogListener implements DialogInterface.OnClickListener {
	final CreateTravelActivity activity;

	PhotoPickDialogListener(final CreateTravelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.pendingPath = CreateTravelActivity.ensureStorageDir("/alvovia/" + AppConfig.teamId + "/" + AppConfig.loginId + "/pic/");
			activity.imageHelper = new CameraImageSource(5);
			activity.resultIntent = activity.imageHelper.createIntent(activity.pendingPath);
			activity.startActivityForResult(activity.resultIntent, activity.imageHelper.requestCode);
			break;
		case 1:
			activity.pendingPath = CreateTravelActivity.ensureStorageDir("/alvovia/" + AppConfig.teamId + "/" + AppConfig.loginId + "/albu/");
			activity.imageHelper = new AlbumPicker(1);
			activity.resultIntent = activity.imageHelper.createIntent(activity.pendingPath);
			activity.startActivityForResult(activity.resultIntent, activity.imageHelper.requestCode);
			break;
		case 2:
			if ("UPDATE".equals(activity.action)) {
				// editingViewId comes from PictureEditListener; the whole LinearLayout that holds
				// that view is removed from picturesLayout.
				activity.picturesLayout.removeView((LinearLayout) activity.findViewById(activity.editingViewId).getParent());
			}
			dialog.dismiss();
			break;
		case 3:
			dialog.dismiss();
			break;
		default:
		}
	}
}
