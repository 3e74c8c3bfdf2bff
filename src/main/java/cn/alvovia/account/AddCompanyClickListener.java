/*
 * On click, opens CompanyAddActivity with extra "source" set to 2 and plays the
 * slide-in-from-right transition on the owner's activity. It then dismisses the owner's addPopup,
 * so the popup closes as the new screen opens.
 */
package cn.alvovia.account;

import android.content.Intent;
import android.view.View;

import cn.alvovia.activity.CompanyAddActivity;
import cn.alvovia.util.CommonUtil;

final class AddCompanyClickListener implements android.view.View.OnClickListener
{

	AddCompanyClickListener(CompanyListView companylistview)
	{
		super();
		owner = companylistview;
	}


	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent(owner.context, CompanyAddActivity.class);
		intent.putExtra("source", 2);
		owner.context.startActivity(intent);
		CommonUtil.slideInFromRight(owner.activity);
		owner.addPopup.dismiss();
	}

	final CompanyListView owner;
}
