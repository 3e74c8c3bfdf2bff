/*
 * Handles a tap on a customer row in the list bound by ListHandler. It takes child j of group i
 * from the CompanyListView's groups and opens CustomerInfoActivity with that customer's id.
 * Positions line up because ListHandler replaces groups with the list the adapter is built on.
 * Returns true to consume the click.
 */
package cn.alvovia.account;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import cn.alvovia.activity.CustomerInfoActivity;
import cn.alvovia.entity.CompanyEntity;
import cn.alvovia.entity.CustomerEntity;

final class CustomerClickListener implements android.widget.ExpandableListView.OnChildClickListener
{

	CustomerClickListener(ListHandler listhandler)
	{
		super();
		handler = listhandler;
	}



	@Override
	public final boolean onChildClick(ExpandableListView expandablelistview, View view, int i, int j, long l){
		CustomerEntity customerentity = (CustomerEntity)((CompanyEntity)handler.owner.groups.get(i)).getCustomerList().get(j);
		Intent intent = new Intent(handler.owner.activity, CustomerInfoActivity.class);
		intent.putExtra("customerId", customerentity.getCustomerId());
		handler.owner.activity.startActivity(intent);
		return true;
	}

	final ListHandler handler;
}
