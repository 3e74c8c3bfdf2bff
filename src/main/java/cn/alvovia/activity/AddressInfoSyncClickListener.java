package cn.alvovia.activity;

import android.view.View;

import cn.alvovia.util.CommonUtil;

final class AddressInfoSyncClickListener implements View.OnClickListener{
	
    final AddressInfoActivity activity;
	
	
	AddressInfoSyncClickListener(AddressInfoActivity activity){
		this.activity = activity;
	}
	
	public final void onClick(View v) { 
		// The task starts only when checkNetwork returns true; otherwise this click does nothing
		// further here.
		if(CommonUtil.checkNetwork(activity.context)){//有网络
			new ResendCodeTask(activity, activity.context).startTask();
		}
	}
	
}
