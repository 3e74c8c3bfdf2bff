/*
 * Picks a customer from the grouped company list. The child at group i, position j is looked up in
 * activity.groups; unless it is flagged 9, it is returned to the caller as result code 10 with its
 * id and name, and the list closes.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import cn.alvovia.entity.CompanyEntity;
import cn.alvovia.entity.CustomerEntity;

final class CustomerChildClickListener implements ExpandableListView.OnChildClickListener {
    final CustomerListActivity activity;

    CustomerChildClickListener(CustomerListActivity customerlistactivity) {
        activity = customerlistactivity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandablelistview, View view, int i, int j, long l) {
        this.activity.newIntent = new Intent();
        CustomerEntity entity = (CustomerEntity) ((CompanyEntity) this.activity.groups.get(i)).getCustomerList().get(j);
        // A flag 9 child does nothing, yet true is still returned, so the click counts as handled.
        if (entity.getFlag() != 9) {
            this.activity.newIntent.putExtra("CUSTOMERID", entity.getCustomerId());
            this.activity.newIntent.putExtra("NAME", entity.getName());
            this.activity.setResult(10, this.activity.newIntent);
            this.activity.finish();
        }
        return true;
    }
}
