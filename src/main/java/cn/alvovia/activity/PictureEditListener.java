/*
 * Marks the dialog as an edit of the clicked picture and stores that picture's view id, so choice
 * 2 in PhotoPickDialogListener removes that picture.
 */
package cn.alvovia.activity;

import android.view.View;

/**
 * 图片编辑点击监听器
 */
final class PictureEditListener implements View.OnClickListener {
	final CreateTravelActivity activity;

	PictureEditListener(final CreateTravelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.action = "UPDATE";
		activity.editingViewId = v.getId();
		activity.showPictureDialog();
	}
}
