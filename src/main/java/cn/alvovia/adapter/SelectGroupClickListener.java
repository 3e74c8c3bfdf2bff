/*
 * With a network connection, opens SelGroupListActivity with the adapter's hint as the "teamUId"
 * Integer extra and dismisses addressPopup. Integer.valueOf throws NumberFormatException when hint
 * is not a decimal integer.
 */
package cn.alvovia.adapter;

import android.content.Intent;
import android.view.View;

import cn.alvovia.activity.SelGroupListActivity;
import cn.alvovia.util.CommonUtil;

/**
 * 选择分组的单击事件
 * @ClassName SelectGroupClickListener
 */
final class SelectGroupClickListener implements View.OnClickListener {

	EmployeeListAdapter owner;

	SelectGroupClickListener(EmployeeListAdapter employeelistadapter) {
		owner = employeelistadapter;
	}

	public void onClick(View view) {
		if (CommonUtil.isNetworkConnected(owner.context)) {
			Intent addGroupIntent = new Intent(owner.context, SelGroupListActivity.class);
			addGroupIntent.putExtra("teamUId", Integer.valueOf(owner.hint));
			owner.context.startActivity(addGroupIntent);
			owner.addressPopup.dismiss();
		}
	}
}
