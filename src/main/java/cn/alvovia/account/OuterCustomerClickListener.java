/*
 * Handles a tap on a customer row in an expandable list bound directly by CompanyListView. It
 * takes child j of company group i from the owner's groups and opens CustomerInfoActivity with
 * that customer's id. Returns true so the list treats the click as handled. Positions must match
 * the groups the adapter was built on.
 */
package cn.alvovia.account;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import cn.alvovia.activity.CustomerInfoActivity;
import cn.alvovia.entity.CompanyEntity;
import cn.alvovia.entity.CustomerEntity;

final class OuterCustomerClickListener implements android.widget.ExpandableListView.OnChildClickListener
{

	OuterCustomerClickListener(CompanyListView companylistview)
	{
		super();
		owner = companylistview;
	}


	@Override
	public final boolean onChildClick(ExpandableListView expandablelistview, View view, int i, int j, long l)
	{
		CustomerEntity companyentity = (CustomerEntity)((CompanyEntity)owner.groups.get(i)).getCustomerList().get(j);
		Intent intent = new Intent(owner.activity, CustomerInfoActivity.class);
		intent.putExtra("customerId", companyentity.getCustomerId());
		owner.activity.startActivity(intent);
		return true;
	}

	final CompanyListView owner;
}
