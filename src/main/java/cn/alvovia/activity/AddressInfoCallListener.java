/*
 * Starts a phone call from the group user detail screen when clicked. It shows a toast and does
 * nothing else when the SIM state text is "无卡" or when the employee's isSecrecy flag is 1.
 * Otherwise it dials the number shown in the activity's phone view with ACTION_CALL and plays a
 * slide transition.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.alvovia.R;
import cn.alvovia.util.CommonUtil;

/**
 *
 * <br/>功能描述：拨打电话监听事件
 *
 */
final class AddressInfoCallListener implements View.OnClickListener
{
	final GroupUserInfoActivity activity;
	
	AddressInfoCallListener(GroupUserInfoActivity activity){
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		// 判断是否含有SIM
		if (GroupUserInfoActivity.getSimStateText(activity.telephonyManager).equals("无卡")){// 没有SIM
			CommonUtil.showToast(activity.context, "该设备不支持通讯功能或无SIM卡");
		}else{// 有SIM
			if( activity.employee.getIsSecrecy() == 1 ) // 密话
			{
				CommonUtil.showToast(activity.context, "电话保密，无法拨打");
				
				return ;
			}		
			
			Intent intent = new Intent();
			String phone;
			intent.setAction(Intent.ACTION_CALL);
			// The number comes from the displayed text, not from the employee record, so whatever
			// the view shows is what gets dialled.
			phone="tel:"+ activity.phoneView.getText().toString();
			intent.setData(Uri.parse(phone));
			activity.startActivity(intent);
			
			// 进入动画
			activity.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}
		
	}
}
