/*
 * Waits one second on the load screen, then routes by stored user. With no user it calls
 * gotoEntrance. Otherwise it copies the user's phone, password, team and login IDs into AppConfig
 * and opens MainListInfoActivity with MODULE_KEY 100. Unlike LoadPageLoginTask, it does no server
 * login and sets no roleId.
 */
package cn.alvovia.activity;

import android.content.Intent;

import cn.alvovia.config.AppConfig;
import cn.alvovia.util.CommonUtil;

final class LoadPageDelayTask implements Runnable {
    final LoadPageActivity activity;

    LoadPageDelayTask(LoadPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            if (activity.user == null) {
                activity.gotoEntrance();
            } else {
                AppConfig.mobile = activity.user.getPhone();
                AppConfig.password = activity.user.getPwd();
                AppConfig.teamId = activity.user.getTeamId();
                AppConfig.teamUserId = activity.user.getTeamUserId();
                AppConfig.loginId = activity.user.getLoginId();
                activity.intent = new Intent();
                activity.intent.setClass(activity.context, MainListInfoActivity.class);
                activity.intent.putExtra("MODULE_KEY", 100);
                activity.startActivity(activity.intent);
                CommonUtil.slideInFromRight(activity);
            }


        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
