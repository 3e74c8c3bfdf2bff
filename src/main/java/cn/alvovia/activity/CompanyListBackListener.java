/*
 * Click handler that closes the company list screen through the activity's back handling.
 */
package cn.alvovia.activity;

import android.view.View;

final class CompanyListBackListener implements View.OnClickListener {
	final CompanyListActivity activity;

	CompanyListBackListener(CompanyListActivity This) {
		this.activity = This;
	}

	@Override
    public final void onClick(View v) {
		activity.onBackPressed();
	}
}
