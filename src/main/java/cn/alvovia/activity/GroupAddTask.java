/*
 * Creates a group named from the trimmed text of groupNameEdit. doRequest builds a GroupManager
 * and checks that the name is unique. It then fills GroupAddPm from the signed-in account in
 * AppConfig and stores addGroup's result in activity.addResult, which onSuccess reads.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;

import cn.alvovia.config.AppConfig;
import cn.alvovia.account.GroupManager;
import cn.alvovia.api.params.GroupAddPm;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.GroupService;

import org.json.JSONException;

final class GroupAddTask extends HandlerHelp {
    final GroupAddActivity activity;

    protected GroupAddTask(GroupAddActivity groupAddActivity, Context context) {
        super(context);
        activity = groupAddActivity;
    }

    @Override
    public void onSuccess() {
        // addResult holds addGroup's result. Only a positive value opens the main list; otherwise
        // the screen stays.
        if (activity.addResult > 0) {
            Intent intent = new Intent(activity, MainListInfoActivity.class);
            intent.putExtra("MODULE_KEY", 400);
            activity.startActivity(intent);
        }
    }

    @Override
    public void doRequest() throws ApiException, JSONException {
        activity.presenter = new GroupManager(activity);
        // Reset first so that a failed uniqueness check, or a value left over from a previous
        // send, leaves 0 and onSuccess stays on this screen.
        activity.addResult = 0;
        if (activity.presenter.isGroupNameUnique(activity.groupNameEdit)) {
            GroupAddPm groupAddPm = new GroupAddPm();
            groupAddPm.setMobile(AppConfig.mobile);
            groupAddPm.setPassword(AppConfig.password);
            groupAddPm.setTeamId(AppConfig.teamId);
            // Surrounding spaces are dropped, so "  Sales " is sent as "Sales".
            groupAddPm.setGroupName(activity.groupNameEdit.getText().toString().trim());
            GroupService groupService = new GroupService(activity);
            int teamUserId = AppConfig.teamUserId;
            activity.addResult=groupService.addGroup(groupAddPm);
        }
    }
}
