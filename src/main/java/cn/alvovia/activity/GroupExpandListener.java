/*
 * Expand listener for the grouped customer list. It loops over all groupAdapter indices and calls
 * collapseGroup on each one except the index just expanded; for example, expanding group 2 of 4
 * collapses 0, 1 and 3.
 */
package cn.alvovia.activity;

import android.widget.ExpandableListView;

final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final CustomerListActivity activity;

    GroupExpandListener(CustomerListActivity customerlistactivity) {
        activity = customerlistactivity;
    }

    @Override
    public final void onGroupExpand(int i) {
        // keep only one group expanded
        for (int j = 0; j < this.activity.groupAdapter.getGroupCount(); j++) {
            if (i != j) {
                this.activity.customerListView.collapseGroup(j);
            }
        }
    }
}
