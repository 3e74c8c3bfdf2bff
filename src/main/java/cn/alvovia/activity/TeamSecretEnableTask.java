/*
 * Turns team secrecy on on the server by sending type 1 with the local user's phone and password
 * and AppConfig.teamId. doRequest refreshes activity.dataStore and activity.user from local
 * storage, then stores the outcome in success. onSuccess either shows a confirmation or, on
 * failure, sets readCheckBox back to unchecked and shows a retry toast.
 */
package cn.alvovia.activity;

import android.content.Context;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.params.TeamSecretPm;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.TeamService;
import cn.alvovia.service.UserManager;
import cn.alvovia.util.CommonUtil;

final class TeamSecretEnableTask extends HandlerHelp
{
  /**
   * Starts false, so any path that does not produce a true result counts as failure in onSuccess.
   */
  boolean success;
  final GroupUserInfoActivity activity;

  protected TeamSecretEnableTask(GroupUserInfoActivity paramGroupUserInfoActivity, Context paramContext)
  {
    super(paramContext);
    this.activity = paramGroupUserInfoActivity;
  }

  @Override
  public void onSuccess()
  {
    if (this.success)
    {
      CommonUtil.showToast(this.activity.context, "设置保密成功");
    }
    else
    {
      this.activity.readCheckBox.setChecked(false);
      CommonUtil.showToast(this.activity.context, "设置保密失败，请重试");
    }
  }

  @Override
  public void doRequest() throws ApiException
  {
    TeamService localTeamService = new TeamService(this.activity.context);
    this.activity.dataStore = new UserManager(this.activity.context);
    this.activity.user = new UserEntity();
    this.activity.user = this.activity.dataStore.loadLocalUser();
    TeamSecretPm localTeamSecretPm = new TeamSecretPm();
    localTeamSecretPm.setMobile(this.activity.user.getPhone());
    localTeamSecretPm.setPassword(this.activity.user.getPwd());
    localTeamSecretPm.setTeamId(AppConfig.teamId);
    localTeamSecretPm.setType(1);
    // Exceptions from updateTeamSecret are caught and printed rather than thrown, so doRequest
    // completes normally with success still false.
    try
    {
      this.success = localTeamService.updateTeamSecret(localTeamSecretPm);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
