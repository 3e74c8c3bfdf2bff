/*
 * Handles a click on the address screen's back control by passing it to the held activity's
 * onBackPressed.
 */
package cn.alvovia.activity;

import android.view.View;

/**
 * 
 * <br/>功能描述：返回
 *
 */
final class AddressBackClickListener implements View.OnClickListener {
	
	final AddressActivity activity;

	AddressBackClickListener(AddressActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {

		activity.onBackPressed();
	}

}
