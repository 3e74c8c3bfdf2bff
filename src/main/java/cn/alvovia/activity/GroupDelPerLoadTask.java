/*
 * Loads a group's members for the removal screen. doRequest reads groupId and groupName from the
 * launching intent and asks the activity's presenter for the members. onSuccess shows them through
 * an EmployeeListAdapter in groupDel mode, removes row dividers, attaches the row click handler
 * and puts the group name in the title.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;

import cn.alvovia.adapter.EmployeeListAdapter;
import cn.alvovia.net.HandlerHelp;

final class GroupDelPerLoadTask extends HandlerHelp {
    final GroupDelPerActivity activity;

    protected GroupDelPerLoadTask(GroupDelPerActivity groupDelPerActivity, Context context) {
        super(context);
        activity = groupDelPerActivity;
    }

    @Override
    public void onSuccess() {
        EmployeeListAdapter listAdapter = new EmployeeListAdapter(activity.context, activity.members, activity.groupId,
                "groupDel");
        activity.memberListView.setAdapter(listAdapter);
        activity.memberListView.setDivider(null);
        activity.memberListView.setOnItemClickListener(new GroupDelPerItemClickListener(this));
        activity.titleView.setText(activity.groupName);
    }

    @Override
    public void doRequest() {
        Intent intent = activity.getIntent();
        // groupId holds the "groupId" extra, or 0 if it is absent. It is passed both to
        // loadGroupUsers and to the adapter.
        activity.groupId = intent.getIntExtra("groupId", 0);
        activity.groupName = intent.getStringExtra("groupName");
        // The presenter must already be set on the activity before this runs.
        activity.members = activity.presenter.loadGroupUsers(activity.groupId);
    }
}
