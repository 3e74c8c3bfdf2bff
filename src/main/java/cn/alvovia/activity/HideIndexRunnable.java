/*
 * Hides the letter overlay; it is posted with a delay after each index touch, so the overlay
 * disappears once touching stops.
 */
package cn.alvovia.activity;

import android.view.View;

final class HideIndexRunnable implements Runnable {
	final PhoneAddressListActivity activity;
	HideIndexRunnable(PhoneAddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.overlayText.setVisibility(View.GONE);
	}
}
