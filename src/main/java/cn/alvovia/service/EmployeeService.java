/*
 * A thin layer over EmployeeDao, and most methods forward their arguments unchanged.
 * ensureEmployee inserts a placeholder row for a login when hasPendingRequest returns false.
 * updateOwnPhoto raises AppConfig.addressRefreshNeeded before it updates the photo.
 */
package cn.alvovia.service;

import android.content.Context;

import cn.alvovia.config.AppConfig;
import cn.alvovia.dao.EmployeeDao;
import cn.alvovia.entity.EmployeeEntity;

import java.util.List;

/**
 * 员工服务类
 * 
 */
public final class EmployeeService {

	private Context context;
	private EmployeeDao employeeDao;

	@SuppressWarnings("unused")
	private EmployeeService() {
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public EmployeeService(Context context) {
		this.context = context;
		employeeDao = new EmployeeDao(context);
	}

	// 获取员工实体
	public final EmployeeEntity getEmployee(int teamUserId) {
		return employeeDao.findByTeamUserId(teamUserId);
	}

	// 按登录ID和团队成员ID删除员工
	public final boolean deleteEmployee(int loginId, int teamUserId) {
		return employeeDao.deleteByTeamUser(loginId, teamUserId);
	}

	// 按登录ID、用户ID和团队ID删除员工
	public final boolean deleteEmployeeOfTeam(int loginId, int userId,
			int teamId) {
		return employeeDao.deleteByUserAndTeam(loginId, userId, teamId);
	}

	// 团队中是否已有该手机号的员工
	public final boolean existsPhoneInTeam(int teamId, String phone) {
		return employeeDao.existsPhoneInTeam(teamId, phone);
	}

	// 按类型更新当前用户的员工头像
	public final boolean updateOwnPhoto(String url, int type) {
		// The flag is set before the DAO call, so it is raised even if the update returns false.
		AppConfig.addressRefreshNeeded = true;
		return employeeDao.updatePhotoByType(url, type);
	}

	/**
	 * 获取未绑定员工列表
	 * 
	 * @param loginId
	 * @param teamId
	 * @return
	 */
	public final List listEmployees(int loginId, int teamId) {
		// Calls getTopEmployees; listEmployeesByTeam calls getEmployees instead.
		return employeeDao.getTopEmployees(loginId, teamId);
	}

	// 确保拥有员工信息
	public final void ensureEmployee(int loginId) {
		// Inserts only when hasPendingRequest returns false for this login. The placeholder has
		// flag 2, every id set to 0, false booleans and empty strings, so no field is left null.
		if (!employeeDao.hasPendingRequest(loginId)) {
			EmployeeEntity employeeEntity = new EmployeeEntity();
			employeeEntity.setFlag(2);
			employeeEntity.setLoginId(loginId);
			employeeEntity.setCheck(false);
			employeeEntity.setEmail("");
			employeeEntity.setEnter(false);
			employeeEntity.setGroupId(0);
			employeeEntity.setGroupName("");
			employeeEntity.setHasCode(false);
			employeeEntity.setIsSecrecy(0);
			employeeEntity.setLocalPhoto("");
			employeeEntity.setLocalPrePhoto("");
			employeeEntity.setName("");
			employeeEntity.setPhone("");
			employeeEntity.setPhoto("");
			employeeEntity.setPrePhoto("");
			employeeEntity.setTeamId(0);
			employeeEntity.setTeamUserId(0);
			employeeEntity.setTitle("");
			employeeEntity.setUserId(0);
			employeeEntity.setRoleId(0);
			employeeDao.insertEmployee(employeeEntity);
		}
	}

	/**
	 * 获取同团队成员
	 * 
	 * @return
	 */
	public final List listEmployeesByTeam(int loginId, int teamId) {
		return employeeDao.getEmployees(loginId, teamId);
	}

}
