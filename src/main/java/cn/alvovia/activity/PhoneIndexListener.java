/*
 * Jumps the contact list to the first row of the touched index letter and shows that letter in an
 * overlay for 1.5 seconds.
 */
package cn.alvovia.activity;

import android.view.View;

import cn.alvovia.widget.OnTouchingLetterChangedListener;

final class PhoneIndexListener implements OnTouchingLetterChangedListener {
	final PhoneAddressListActivity activity;
	PhoneIndexListener(PhoneAddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTouchingLetterChanged(String letter) {
		// overlayPending is a one-shot flag: the letter index is built on the first touch only.
		if(activity.overlayPending){
			activity.initOverlay();
			activity.overlayPending = false;
		}
		// Letters with no contacts are ignored.
		if(activity.contactMap.get(letter)!=null){
			int position = (Integer)activity.contactMap.get(letter);
			activity.listView.setSelection(position);
			activity.overlayText.setText(activity.letters[position]);
			activity.overlayText.setVisibility(View.VISIBLE);
			// Removing the pending hide first restarts the 1500 ms timer for each new letter, so
			// the overlay stays up while the finger keeps moving.
			activity.handler.removeCallbacks(activity.letterOverlay);
			activity.handler.postDelayed(activity.letterOverlay, 1500);
		}
	}
}
