/*
 * Click handler that closes the change-number screen through the activity's back handling.
 */
package cn.alvovia.activity;

import android.view.View;

final class ChangeNumBackListener implements View.OnClickListener {
	final ChangeNumActivity activity;

	ChangeNumBackListener(ChangeNumActivity This) {
		this.activity = This;
	}

	@Override
    public final void onClick(View v) {
		activity.onBackPressed();
    }
}
