/*
 * Turns off the team secret setting for the locally stored user. doRequest sends a type 0 secret
 * update with the stored phone and password and the team id from AppConfig, and records the
 * server's answer in success. onSuccess reads that field and, on failure, puts the read check box
 * back to checked, undoing the user's toggle.
 */
package cn.alvovia.activity;

import android.content.Context;

import cn.alvovia.api.params.TeamSecretPm;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.TeamService;
import cn.alvovia.service.UserManager;
import cn.alvovia.config.AppConfig;
import cn.alvovia.util.CommonUtil;

/**
 * 取消保密
 *
 */
final class CancelSecretTask extends HandlerHelp {
    final GroupUserInfoActivity activity;

	/**
	 * Stays false unless updateTeamSecret returns true; an exception from the call is printed and
	 * also leaves it false, which onSuccess reports as failure.
	 */
	boolean success;
	protected CancelSecretTask(final GroupUserInfoActivity This, Context context) {
        super(context);
        this.activity = This;
    }

	@Override
    public final void onSuccess() {
		if (success) {
			CommonUtil.showToast(activity.context, "取消保密成功");
		}else {
			activity.readCheckBox.setChecked(true);
			CommonUtil.showToast(activity.context, "取消保密失败，请重试");
		}
	}

	@Override
    public final void doRequest() throws ApiException{
        TeamService teamService = new TeamService(activity.context);
    	activity.dataStore = new UserManager(activity.context);
    	activity.user = new UserEntity();
		activity.user = activity.dataStore.loadLocalUser();
		TeamSecretPm param=new TeamSecretPm();
		param.setMobile(activity.user.getPhone());
		param.setPassword(activity.user.getPwd());
		param.setTeamId(AppConfig.teamId);
		param.setType(0);
		try {
			success=teamService.updateTeamSecret(param);
		}catch (Exception e) {
            e.printStackTrace();
        }
    }
}
