/*
 * Reads settings from SystemSettingService and saves single switches. saveSetting maps a view id
 * to a key and stores the boolean as "true" or "false", reusing one SystemEntity for every save.
 */
package cn.alvovia.account;

import android.content.Context;

import cn.alvovia.R;
import cn.alvovia.entity.SystemEntity;
import cn.alvovia.service.SystemSettingService;

import java.util.List;

/** 
 * 设置项数据控制类
 */
public final class SettingsPresenter extends BasePresenter{

	private SystemEntity settings = new SystemEntity();
	private SystemSettingService settingsDao;

	public SettingsPresenter(Context context){
		this.context = context;
		settingsDao = new SystemSettingService(context);
	}

	public final List getSettings(){
		return settingsDao.getSettings();
	}

	public final void saveSetting(int settingId, boolean value){

		String settingKey = null;

		// An id other than these three leaves settingKey null, and that null key is still set and
		// saved.
		switch (settingId) {
		case R.id.newMessage:
			settingKey = "sendMessage";
			break;
		case R.id.voice:
			settingKey = "voice";
			break;
		case R.id.vibrate:
			settingKey = "vibrate";
			break;
		}
		settings.setKey(settingKey);
		settings.setValue(Boolean.toString(value));
		settingsDao.saveSetting(settings);
	}

}
