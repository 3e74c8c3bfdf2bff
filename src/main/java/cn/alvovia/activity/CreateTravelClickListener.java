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
		case R.id.time_layout:
			// show() returns at once, so confirmTime runs before the user picks a date.
			Dialog dialog=CommonUtil.createDateDialog(activity.context, activity.timeText);
			dialog.show();
			activity.confirmTime();
			break;
		case R.id.address_layout:
			// The current province, city and address go to TravelCityActivity. Its result returns
			// under request code 30.
			activity.addressIntent=new Intent();
			activity.addressIntent.setClass(activity, TravelCityActivity.class);
			activity.addressIntent.putExtra("PROVINCE", activity.province);
			activity.addressIntent.putExtra("CITY", activity.city);
			activity.addressIntent.putExtra("ADD", activity.address);
			activity.startActivityForResult(activity.addressIntent,30);
			break;
		}
	}
	
}
