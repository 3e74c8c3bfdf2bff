/*
 * Sends a click to the edit activity's onBackPressed, so this button and the back key share one
 * path.
 */
package cn.alvovia.activity;

import android.view.View;

final class AddressEditBackListener implements View.OnClickListener {
	AddressEditBackListener(AddressEditActivity addresseditactivity) {
		activity = addresseditactivity;
	}

	final AddressEditActivity activity;

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}
}
