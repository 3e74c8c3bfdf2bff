/*
 * Handles a tap on a customer row in the list bound by LoadDataHelper. It takes the customer at
 * child position j of company group i in the CompanyListView's groups and opens
 * CustomerInfoActivity with its customerId. Returning true marks the click as consumed. The
 * positions line up because onSuccess fills groups before it binds the adapter.
 */
package cn.alvovia.account;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import cn.alvovia.activity.CustomerInfoActivity;
import cn.alvovia.entity.CompanyEntity;
import cn.alvovia.entity.CustomerEntity;

final class CustomerClickHelperListener implements android.widget.ExpandableListView.OnChildClickListener
{

	CustomerClickHelperListener(LoadDataHelper loaddatahelper)
	{
		super();
		owner = loaddatahelper;
	}


	@Override
	public final boolean onChildClick(ExpandableListView expandablelistview, View view, int i, int j, long l)
	{
		CustomerEntity customerentity = (CustomerEntity)((CompanyEntity)owner.owner.groups.get(i)).getCustomerList().get(j);
		Intent intent = new Intent(owner.owner.activity, CustomerInfoActivity.class);
		intent.putExtra("customerId", customerentity.getCustomerId());
		owner.owner.activity.startActivity(intent);
		return true;
	}

	final LoadDataHelper owner;
}
