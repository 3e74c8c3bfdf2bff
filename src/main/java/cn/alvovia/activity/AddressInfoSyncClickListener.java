package cn.alvovia.activity;

import android.view.View;

import cn.alvovia.util.CommonUtil;

final class AddressInfoSyncClickListener implements View.OnClickListener{
	
    final GroupUserInfoActivity activity;
	
	
	AddressInfoSyncClickListener(GroupUserInfoActivity activity){
		this.activity = activity;
	}
	
	public final void onClick(View v) { 
		// The task starts only when isNetworkAvailable returns true; otherwise this click does nothing
		// further here.
		if(CommonUtil.isNetworkAvailable(activity.context)){//有网络
			new ResendCodeTask(activity, activity.context).showDefaultProgressIfConnected();
		}
	}
	
}
