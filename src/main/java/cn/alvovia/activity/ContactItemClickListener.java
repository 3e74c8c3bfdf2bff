/*
 * Opens the group user info screen for a tapped employee row in the main list. The first
 * employee's teamUserId goes out as admin on every tap, and tapping row 0 also sets show to 1.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.alvovia.R;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final MainListInfoActivity activity;

    ContactItemClickListener(MainListInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(activity, GroupUserInfoActivity.class);
        if (position == 0) {
            intent.putExtra("show", 1);
        }
        // Index 0 of employeeList is read on every tap, so the list must not be empty here.
        intent.putExtra("admin", activity.employeeList.get(0).getTeamUserId());
        // position is used directly as an index into employeeList, so the list view's rows must
        // match that list one to one.
        intent.putExtra("teamUserId", activity.employeeList.get(position).getTeamUserId());
        intent.putExtra("code", activity.employeeList.get(position).isHasCode());
        intent.putExtra("type", 2);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
