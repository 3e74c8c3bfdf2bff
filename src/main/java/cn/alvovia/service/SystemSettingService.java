package cn.alvovia.service;

import android.content.Context;

import cn.alvovia.dao.SystemDao;
import cn.alvovia.entity.SystemEntity;

import java.util.List;

/**
 * 系统设置服务
 * 
 */
public final class SystemSettingService {

	Context context;
	SystemDao settingStore;

	public SystemSettingService(Context context) {
		this.context = context;
		settingStore = new SystemDao(context);
	}

	/**
	 * 获取所有的系统设置数据
	 * 
	 * @return 系统设置列表
	 */
	public final List getSettings() {
		// findAll returns the full list of settings.
		return settingStore.findAll();
	}

	/**
	 * 保存客户端设置项
	 * 
	 * @param setting
	 *            设置项
	 * @return true:成功
	 */
	public final boolean saveSetting(SystemEntity setting) {
		// Writes only the value under the key and returns the DAO's result.
		return settingStore.updateValue(setting.getKey(), setting.getValue());
	}
}
