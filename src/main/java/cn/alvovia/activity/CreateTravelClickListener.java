/*
 * Handles taps on the travel form's time and address rows.
 */
package cn.alvovia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.alvovia.R;
import cn.alvovia.util.CommonUtil;

final class CreateTravelClickListener implements View.OnClickListener {
	 final CreateTravelActivity activity;
	 CreateTravelClickListener(CreateTravelActivity This) {
		this.activity = This;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// The time row opens a date picker built for the timeText view.
		case R.id.time_layout:
			Dialog dialog=CommonUtil.showDatePicker(activity.context, activity.timeText);
			dialog.show();
			break;
		// The address row opens the city picker with the current province, city and address and
		// expects a result under request code 30. The intent is also kept in activity.newIntent.
		case R.id.address_layout:
			activity.newIntent=new Intent();
			activity.newIntent.setClass(activity, TravelCityActivity.class);
			activity.newIntent.putExtra("PROVINCE", activity.province);
			activity.newIntent.putExtra("CITY", activity.city);
			activity.newIntent.putExtra("ADD", activity.address);
			activity.startActivityForResult(activity.newIntent,30);
			break;
		}
	}
	
}
