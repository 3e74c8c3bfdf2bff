package cn.alvovia.service;

import android.content.Context;

import cn.alvovia.dao.CustomerDao;
import cn.alvovia.dao.EmployeeDao;
import cn.alvovia.dao.GroupDao;

import java.util.List;

/**
 * 查询服务
 * 
 */
public final class LookupService {

	/**
	 * Each lookup opens a new DAO from this context.
	 */
	private Context context;

	public LookupService(Context context) {
		this.context = context;
	}

	/**
	 * 在不包括个人和当前组内成员的范围内查找
	 * 
	 * @param groupId
	 *            当前组标识
	 * @param name
	 *            姓名
	 * @return 不包括个人和当前组内成员的用户的列表
	 */
	public List findNonMembers(int groupId, String name) {
		GroupDao gd = new GroupDao(context);
		// Searches by name, leaving out the user and the members of groupId.
		return gd.searchNonMembers(groupId, name);
	}

	/**
	 * 查询公司员工
	 * 
	 * @param name
	 *            姓名
	 * @return 姓名为指定名称的所有的员工
	 */
	public List findByName(String name) {
		// 获取公司员工信息
		EmployeeDao ed = new EmployeeDao(context);
		return ed.searchByName(name);
	}

	/**
	 * 查询客户
	 * 
	 * @param key
	 *            关键字
	 * @return 含有指定关键字的所有客户
	 */
	public List findByKey(String key) {
		// 获取用户客户列表
		CustomerDao cd = new CustomerDao(context);
		return cd.searchByName(key);
	}
}
