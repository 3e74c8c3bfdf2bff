/*
 * Wraps GroupUserViewDao so that callers can list a group's members by group id. The DAO is built
 * from the context given to the constructor.
 */
package cn.alvovia.service;

import android.content.Context;

import cn.alvovia.dao.GroupUserViewDao;

import java.util.List;

/**
 * Item类
 *
 */
public final class ItemService {

	private GroupUserViewDao itemDao;
	
	/**
	 * 构造方法
	 * @param context
	 */
	public ItemService(Context context) {
		itemDao = new GroupUserViewDao(context);
	}
	
	/**
	 * 获取队组成员列表
	 * @param groupId
	 * @return
	 */
	public final List listItems(int groupId) {
		return itemDao.getGroupUsers(groupId);
	}
	
}
