/*
 * Back button on the verification screen that hands off to the system back handling.
 */
package cn.alvovia.activity;

import android.view.View;

final class RegisterVerifyBackClickListener implements View.OnClickListener {
	final RegisterVerifyActivity activity;
	 RegisterVerifyBackClickListener(RegisterVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
