/*
 * Opens the group user info screen for the tapped employee in the all-members list.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.alvovia.R;
import cn.alvovia.entity.EmployeeEntity;

final class GroupUserItemClickListener implements AdapterView.OnItemClickListener {
    final AllGroupPerActivity activity;

    GroupUserItemClickListener(AllGroupPerActivity This) {
        this.activity = This;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View view,
                            int position, long id) {
        Intent userinfoLink = new Intent(activity, GroupUserInfoActivity.class);
        // The position indexes activity.employees directly, so the adapter must show that list in
        // the same order. From this screen groupId is always 0.
        userinfoLink.putExtra("teamUserId", ((EmployeeEntity) activity.employees.get(position)).getTeamUserId());
        userinfoLink.putExtra("groupId", 0);
        activity.startActivity(userinfoLink);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

}
