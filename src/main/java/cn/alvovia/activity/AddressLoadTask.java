/*
 * Loads the team employees who are not in the current group and shows them in the activity's list
 * with section-letter indexes. The constructor installs a TeamManagePresenter on the activity.
 * doRequest fills activity.employees, and onSuccess reads that list to build the adapter, the
 * letter tables and the row click handler.
 */
package cn.alvovia.activity;

import android.content.Context;

import cn.alvovia.account.TeamManagePresenter;
import cn.alvovia.adapter.EmployeeListAdapter;
import cn.alvovia.config.AppConfig;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.GroupService;

final class AddressLoadTask extends HandlerHelp {
    final AddressActivity activity;

    protected AddressLoadTask(AddressActivity addressActivity, Context context) {
        super(context);
        this.activity=addressActivity;
        activity.presenter = new TeamManagePresenter(context);
    }

    @Override
    public void onSuccess() {
        EmployeeListAdapter employeeListAdapter;
        employeeListAdapter = new EmployeeListAdapter(activity.context,
                activity.employees, activity.groupId, "groupUser");
        activity.listView.setAdapter(employeeListAdapter);
        employeeListAdapter.notifyDataSetChanged();
        // sections has one slot per employee, and only rows that start a new letter get a value
        // while the rest stay null. Example: letters A, A, B give sections [A, null, B] and
        // letterPositions A to 0, B to 2.
        activity.sections = new String[activity.employees.size()];
        // remember the first position of each section letter
        for (int i = 0; i < activity.employees.size(); i++) {
            String currentChar = AddressActivity.getSectionLetter(activity.employees.get(i).getPinyin());
            String preChar;
            if (i - 1 >= 0) {
                preChar = AddressActivity.getSectionLetter(activity.employees.get(i - 1).getPinyin());
            } else {
                // Row 0 is compared against a single space, so it opens a section unless its own
                // letter is a space.
                preChar = " ";
            }
            if (!preChar.equals(currentChar)) {
                String title = AddressActivity.getSectionLetter(activity.employees.get(i).getPinyin());
                // If a letter shows up again after a different one, put overwrites its position
                // with the later index.
                activity.letterPositions.put(title, i);
                activity.sections[i] = title;
            }
        }
        activity.listView.setOnItemClickListener(new AddressItemClickListener2(this));
    }

    @Override
    public void doRequest() {
        GroupService groupService = new GroupService(activity.context);
        activity.employees = groupService.listEmployeesNotInGroup(AppConfig.teamId,
                activity.groupId);
    }
}
