/*
 * With a network connection, opens SelGroupListActivity with the adapter's hint as the "teamUId"
 * Integer extra and then dismisses upAddressPopup. A hint that is not a decimal integer makes
 * Integer.valueOf throw NumberFormatException.
 */
package cn.alvovia.adapter;

import android.content.Intent;
import android.view.View;

import cn.alvovia.activity.SelGroupListActivity;
import cn.alvovia.util.CommonUtil;

/**
 * 选择分组并关闭上方弹窗的单击事件
 * @ClassName SelectGroupDismissListener
 */
final class SelectGroupDismissListener implements View.OnClickListener {

	EmployeeListAdapter owner;

	SelectGroupDismissListener(EmployeeListAdapter employeelistadapter) {
		owner = employeelistadapter;
	}

	public void onClick(View view) {
		if (CommonUtil.isNetworkConnected(owner.context)) {
			Intent addGroupIntent = new Intent(owner.context, SelGroupListActivity.class);
			addGroupIntent.putExtra("teamUId", Integer.valueOf(owner.hint));
			owner.context.startActivity(addGroupIntent);
			owner.upAddressPopup.dismiss();
		}
	}
}
