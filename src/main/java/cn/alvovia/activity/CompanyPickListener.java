/*
 * Opens CompanyListActivity with mark 1 (the customer editor sends 2) and expects the chosen
 * company back under request code 100.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

final class CompanyPickListener implements View.OnClickListener {
	final CustomerAddActivity activity;

	CompanyPickListener(final CustomerAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, CompanyListActivity.class);
		intent.putExtra("mark", 1);
		activity.startActivityForResult(intent, 100);
	}
}
