/*
 * Back handler for the province and city picker: at the city level it goes back to the province
 * list, at any other level it leaves the screen.
 */
package cn.alvovia.activity;

import android.view.View;

final class ProvinceCityBackClickListener implements View.OnClickListener {
	final ProvinceCityListActivity activity;
	ProvinceCityBackClickListener(ProvinceCityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (1 == activity.level) {
			activity.showProvinces();
		} else {
			activity.onBackPressed();
			activity.finish();
		}
	}
}
