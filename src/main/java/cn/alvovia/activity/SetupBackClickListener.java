package cn.alvovia.activity;

import android.view.View;

/**
 * Back button on the settings screen. It behaves the same as the system back key.
 */
final class SetupBackClickListener implements View.OnClickListener {
	final SetupActivity activity;

	SetupBackClickListener(SetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
