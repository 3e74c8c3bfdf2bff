/*
 * Checks an invite code and, when the check yields a user, moves on to the join-team info screen.
 * doRequest asks the activity's dataStore to verify the code and keeps the returned user.
 * onSuccess then opens JoinTeamInfoActivity with that user under "userEntity" and the invite code
 * under "verifyCode", and finishes the current screen.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.alvovia.api.params.VerifyCodePm;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;

import org.json.JSONException;

final class JoinTeamTask extends HandlerHelp
{
  UserEntity user;
  final JoinTeamActivity activity;
  VerifyCodePm verifyCodePm;

  protected JoinTeamTask(JoinTeamActivity paramJoinTeamActivity, Context paramContext, VerifyCodePm paramVerifyCodePm)
  {
    super(paramContext);
    this.activity = paramJoinTeamActivity;
    this.verifyCodePm = paramVerifyCodePm;
  }

  @Override
  public void onSuccess()
  {
    // A null user means verification gave no user: nothing is opened and the current screen stays
    // as it is.
    if (this.user != null)
    {
      Intent localIntent = new Intent();
      localIntent.setClass(this.activity, JoinTeamInfoActivity.class);
      Bundle localBundle = new Bundle();
      localBundle.putSerializable("userEntity", this.user);
      localIntent.putExtra("verifyCode", this.verifyCodePm.getInviteCode());
      localIntent.putExtras(localBundle);
      this.activity.startActivity(localIntent);
      this.activity.finish();
    }
  }

  @Override
  public void doRequest()
    throws ApiException, JSONException
  {
    this.user = this.activity.dataStore.verifyCode(this.verifyCodePm);
  }
}
