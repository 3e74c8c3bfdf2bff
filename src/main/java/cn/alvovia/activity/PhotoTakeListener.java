/*
 * Passes clicks on the photo button, with the clicked view, to the editor's takePhoto.
 */
package cn.alvovia.activity;

import android.view.View;

final class PhotoTakeListener implements View.OnClickListener {
	final CustomerEditorActivity activity;

	PhotoTakeListener(final CustomerEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.takePhoto(view);
	}
}
