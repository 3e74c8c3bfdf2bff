/*
 * Turns on the team secret setting for the locally stored user. doRequest sends a type 1 secret
 * update with the stored phone and password and the team id from AppConfig, and records the answer
 * in success. onSuccess reports the result and, on failure, unchecks the read check box to undo
 * the toggle.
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
 * 设置保密
 *
 */
final class SetSecretTask extends HandlerHelp {
    final GroupUserInfoActivity activity;

	/**
	 * Stays false unless updateTeamSecret returns true; a thrown exception is printed and also
	 * counts as failure.
	 */
	boolean success;
	protected SetSecretTask(final GroupUserInfoActivity This, Context context) {
        super(context);
        this.activity = This;
    }

	@Override
    public final void onSuccess() {
		if (success) {
			CommonUtil.showToast(activity.context, "设置保密成功");
		}else {
			activity.readCheckBox.setChecked(false);
			CommonUtil.showToast(activity.context, "设置保密失败，请重试");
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
		param.setType(1);
		try {
			success=teamService.updateTeamSecret(param);
		}catch (Exception e) {
            e.printStackTrace();
        }
    }
}
