/*
 * Reacts to the secrecy switch on the group user detail screen. With a network available, checking
 * it runs SetSecretTask and unchecking it runs CancelSecretTask. Without a network no task starts.
 */
package cn.alvovia.activity;

import android.widget.CompoundButton;

import cn.alvovia.util.CommonUtil;

/**
 * 
 * <br/>功能描述：密话设置
 *
 */
final class AddressInfoSecrecyListener implements CompoundButton.OnCheckedChangeListener{
	
	final GroupUserInfoActivity activity;
	
	AddressInfoSecrecyListener(GroupUserInfoActivity activity){
		this.activity = activity;
	}
	
	public final void onCheckedChanged(CompoundButton buttonView,boolean on){
		
		if(CommonUtil.isNetworkAvailable(activity.context)){
				if(on){
					new SetSecretTask(activity, activity.context).showDefaultProgressIfConnected();
				}else{
					new CancelSecretTask(activity, activity.context).showDefaultProgressIfConnected();
				}
		}
	}
	
}
