/*
 * Opens CompanyListActivity for the customer editor with mark 2, where the add screen sends 1, and
 * expects the chosen company back under request code 100.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

final class CustomerEditorCompanyPickListener implements View.OnClickListener {
	final CustomerEditorActivity activity;

	CustomerEditorCompanyPickListener(final CustomerEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, CompanyListActivity.class);
		intent.putExtra("mark", 2);
		activity.startActivityForResult(intent, 100);
	}
}
