/*
 * Opens the add-company screen from the company list with from set to companyList, the current
 * mark and source 1. It waits for a result under request code 1.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

import cn.alvovia.util.CommonUtil;

final class CompanyListAddListener implements View.OnClickListener {
	final CompanyListActivity activity;

	CompanyListAddListener(CompanyListActivity This) {
		this.activity = This;
	}

	@Override
    public final void onClick(View v) {
		Intent intent = new Intent(activity, CompanyAddActivity.class);
		intent.putExtra("from", "companyList");
		intent.putExtra("mark", activity.mark);
		intent.putExtra("source", 1);
		activity.startActivityForResult(intent,1);
		CommonUtil.slideInFromRight(activity);
	}
}
