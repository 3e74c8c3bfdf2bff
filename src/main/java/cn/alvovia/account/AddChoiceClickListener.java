/*
 * Handles a pick in the two-item add-customer dialog. Item 0 opens PhoneAddressListActivity with
 * function "addCustomer" and mark 2. Item 1 opens CustomerAddActivity with function
 * "addressListInfo". Both then apply the slide-in-from-right transition to the owner's activity,
 * and any other index does nothing.
 */
package cn.alvovia.account;

import android.content.DialogInterface;
import android.content.Intent;

import cn.alvovia.activity.CustomerAddActivity;
import cn.alvovia.activity.PhoneAddressListActivity;
import cn.alvovia.util.CommonUtil;

final class AddChoiceClickListener implements android.content.DialogInterface.OnClickListener
{

	AddChoiceClickListener(CompanyListView companylistview)
	{
		super();
		owner = companylistview;
	}


	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		if (i == 0)
		{
			Intent intent = new Intent();
			// Index 0 starts its activity through owner.context, while index 1 starts through
			// owner.activity.
			intent.setClass(owner.context, PhoneAddressListActivity.class);
			intent.putExtra("function", "addCustomer");
			intent.putExtra("mark", 2);
			owner.context.startActivity(intent);
			CommonUtil.slideInFromRight(owner.activity);
			return;
		}
		if (i == 1)
		{
			Intent intent1 = new Intent(owner.context, CustomerAddActivity.class);
			intent1.putExtra("function", "addressListInfo");
			owner.activity.startActivity(intent1);
			CommonUtil.slideInFromRight(owner.activity);
		}
	}

	final CompanyListView owner;
}
