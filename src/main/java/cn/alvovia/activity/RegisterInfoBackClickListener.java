/*
 * Back button on the registration info screen that acts like the system back key.
 */
package cn.alvovia.activity;

import android.view.View;

final class RegisterInfoBackClickListener implements View.OnClickListener {
	final RegisterInfoActivity activity;
	RegisterInfoBackClickListener(RegisterInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
