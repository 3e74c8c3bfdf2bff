/*
 * Removes a member from a group on the server and reacts to the code the server returns. doRequest
 * reads the group and member IDs from the activity's launch intent and signs the request with the
 * locally stored user's phone and password. It stores the server's code in resultCode, and
 * onSuccess turns that code into a toast, closing the screen for 20000 or 60025. onSuccess needs
 * doRequest to run first: resultCode starts at 0, and 0 falls into the retry branch.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.params.GroupUserUpdatePm;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.GroupService;
import cn.alvovia.service.UserManager;
import cn.alvovia.util.CommonUtil;

import org.json.JSONException;

final class GroupUserDeleteTask extends HandlerHelp {
    final GroupUserInfoActivity activity;
    GroupService userService;
    UserManager userStore;
    /**
     * Server result code read by onSuccess; any value other than 20000 or 60025 keeps the screen
     * open.
     */
    int resultCode;


    protected GroupUserDeleteTask(GroupUserInfoActivity param,
                                  Context context) {
        super(context);
        this.activity = param;
        userService = new GroupService(activity.context);
        userStore = new UserManager(activity.context);
        resultCode = 0;
    }

    @Override
    public void onSuccess() {
        if (resultCode == 20000) {
            Toast.makeText(activity.context, "移除群组成员成功", Toast.LENGTH_SHORT).show();
            activity.finish();
            CommonUtil.slideInFromLeft(activity);
        } else if (resultCode == 60025) {
            Toast.makeText(activity.context, "该群组成员已在其它平台删除",
                    Toast.LENGTH_LONG).show();
            activity.finish();
            CommonUtil.slideInFromLeft(activity);
        } else {
            Toast.makeText(activity.context, "删除失败,请重试", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void doRequest() throws ApiException, JSONException {
        Intent intent = activity.getIntent();
        // A missing extra defaults to 0, and that 0 is sent to the server unchanged.
        int gpId = intent.getIntExtra("groupId", 0);
        int teamUserId = intent.getIntExtra("teamUserId", 0);
        UserEntity user = new UserEntity();
        user = userStore.loadLocalUser();
        GroupUserUpdatePm updatePM = new GroupUserUpdatePm();
        updatePM.setGroupId(gpId);
        updatePM.setMobile(user.getPhone());
        updatePM.setPassword(user.getPwd());
        updatePM.setTeamUserId(teamUserId);
        // Type 2 is the value this removal request sends; the same parameter class also carries
        // the group, member and credentials.
        updatePM.setType(2);
        resultCode = userService.updateGroupUser(updatePM, AppConfig.teamId);
    }
}
