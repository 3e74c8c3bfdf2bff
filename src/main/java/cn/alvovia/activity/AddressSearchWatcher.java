package cn.alvovia.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.alvovia.config.AppConfig;
import cn.alvovia.account.ContactPresenter;
import cn.alvovia.adapter.EmployeeListAdapter;
import cn.alvovia.service.GroupService;

final class AddressSearchWatcher implements TextWatcher {
    final AddressActivity activity;

    AddressSearchWatcher(AddressActivity This) {
        this.activity = This;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public final void afterTextChanged(Editable edit) {
        // Non-blank text searches non-members with the untrimmed text. Blank text reloads all
        // employees of the team that are not in the group.
        if (edit.toString() != null && !edit.toString().trim().isEmpty()) {
            ContactPresenter contactPresenter = new ContactPresenter(activity.context);
            activity.results = contactPresenter.findNonMembers(activity.groupId, edit.toString());
        } else {
            GroupService gservice = new GroupService(activity.context);
            activity.results = gservice.listEmployeesNotInGroup(AppConfig.teamId, activity.groupId);
        }
        // groupId and "groupUser" go to the adapter for both kinds of result.
        EmployeeListAdapter employeeAdapter = new EmployeeListAdapter(
        		activity.context, activity.results, activity.groupId,
                "groupUser");
        activity.listView.setAdapter(employeeAdapter);
        employeeAdapter.notifyDataSetChanged();
        // A new item listener is attached on every edit, built from this watcher.
        activity.listView.setOnItemClickListener(new AddressItemClickListener(this));

    }
}
