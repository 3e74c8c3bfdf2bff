/*
 * Back button handler that acts like the system back key on the profile screen.
 */
package cn.alvovia.activity;

import android.view.View;

final class PersonInfoBackClickListener implements View.OnClickListener {
	final PersonInfoActivity activity;
	PersonInfoBackClickListener(PersonInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
