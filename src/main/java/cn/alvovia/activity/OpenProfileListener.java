/*
 * Click handler that LoadAddressTask puts on the edit screen's delete button; it calls openProfile
 * with the loaded member's name, then applies the slide-from-right transition.
 */
package cn.alvovia.activity;

import android.view.View;

import cn.alvovia.R;

final class OpenProfileListener implements View.OnClickListener {
	 OpenProfileListener(LoadAddressTask loadaddresstask) {
		owner = loadaddresstask;
	}

	final LoadAddressTask owner;

	@Override
	public final void onClick(View view) {
		AddressEditActivity addresseditactivity = owner.activity;
		AddressEditActivity addresseditactivity1 = owner.activity;
        addresseditactivity.openProfile(addresseditactivity1.employee.getName().toString());
	    owner.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
