/*
 * Sends a click on the editor's back control to the activity's onBackPressed, so both share one
 * exit path.
 */
package cn.alvovia.activity;

import android.view.View;

final class BackPressListener implements View.OnClickListener {
	final CustomerEditorActivity activity;

	BackPressListener(final CustomerEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}
}
