/*
 * Keeps groups and their members in step between the server and the local GroupDao and
 * GroupUserDao. Each write posts through an API object, changes local rows only after doPost
 * returns true, and then sets AppConfig.groupRefreshNeeded. The listing methods put a synthetic
 * all-members group at index 0, with group id -100, team id -99 and type 1; its count comes from
 * TeamService.getTeamUserCount. refreshGroups replaces every local group and membership for the
 * team and records a refresh time under action 2.
 */
package cn.alvovia.service;

import android.content.Context;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.GroupAddAPI;
import cn.alvovia.api.GroupDelAPI;
import cn.alvovia.api.GroupListAPI;
import cn.alvovia.api.GroupUpdateAPI;
import cn.alvovia.api.GroupUserUpdateAPI;
import cn.alvovia.api.params.GroupAddPm;
import cn.alvovia.api.params.GroupDelPm;
import cn.alvovia.api.params.GroupListPm;
import cn.alvovia.api.params.GroupUpdatePm;
import cn.alvovia.api.params.GroupUserUpdatePm;
import cn.alvovia.dao.GroupDao;
import cn.alvovia.dao.GroupUserDao;
import cn.alvovia.dao.RefreshTimeDao;
import cn.alvovia.entity.GroupEntity;
import cn.alvovia.entity.GroupUserEntity;
import cn.alvovia.entity.RefreshTimeEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 分组服务类
 * 
 */
public final class GroupService {

	private Context context;
	private GroupDao groupDao;

	@SuppressWarnings("unused")
	private GroupService() {
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public GroupService(Context context) {
		this.context = context;
		groupDao = new GroupDao(context);
	}

	/**
	 * 添加新分组
	 * 
	 * @param groupAddPm
	 * @return
	 * @throws ApiException
	 * @throws JSONException
	 */
	public final int addGroup(GroupAddPm groupAddPm)
			throws ApiException, JSONException {
		GroupAddAPI groupAddAPI = new GroupAddAPI(context);

		// Returns 0 when doPost is false.
		int groupId = 0;

		groupAddAPI.setRequestParam(groupAddPm);
		if (groupAddAPI.doPost()) {
			// 持久化
			groupId = (Integer) groupAddAPI.getHandleResult();
			GroupEntity groupEntity = new GroupEntity();
			groupEntity.setGroupId(groupId);
			groupEntity.setLoginId(AppConfig.loginId);
			groupEntity.setName(groupAddPm.getGroupName());
			groupEntity.setTeamId(groupAddPm.getTeamId());
			// A new group starts with type 0 and count 0; the synthetic all-members entry uses
			// type 1.
			groupEntity.setType(0);
			groupEntity.setCount(0);
			groupDao.insertGroup(groupEntity);
		}

		AppConfig.groupRefreshNeeded = true;

		return groupId;
	}

	// 更新分组成员
	public final int updateGroupUser(GroupUserUpdatePm groupUserUpdateBm, int teamId) 
			throws ApiException, JSONException {
		GroupUserUpdateAPI groupUserUpdateAPI = new GroupUserUpdateAPI(context);

		// Returned as 20000 on success; on failure it is replaced by the API's status code.
		int result = 20000;

		groupUserUpdateAPI.setRequestParam(groupUserUpdateBm);
		if (groupUserUpdateAPI.doPost()) {

			// Type 1 inserts the membership and raises the group's count by 1. Type 2 deletes it
			// and lowers the count by 1. Any other type changes nothing locally.
			int action = groupUserUpdateBm.getType();
			GroupUserDao groupUserDao = new GroupUserDao(context);
			if (1 == action) {
				GroupUserEntity groupUserEntity = new GroupUserEntity();
				groupUserEntity.setGroupId(groupUserUpdateBm.getGroupId());
				groupUserEntity.setLoginId(AppConfig.loginId);
				groupUserEntity.setTeamId(teamId);
				groupUserEntity.setTeamUserId(groupUserUpdateBm.getTeamUserId());
				// 持久化
				groupUserDao.insertGroupUser(groupUserEntity);
				groupDao.updateCount(AppConfig.loginId, groupUserUpdateBm.getGroupId(), 1);
			} else if (2 == action) {
				groupUserDao.deleteGroupUser(AppConfig.loginId,
						groupUserUpdateBm.getGroupId(), groupUserUpdateBm.getTeamUserId());
				// 持久化
				groupDao.updateCount(AppConfig.loginId, groupUserUpdateBm.getGroupId(), -1);
			}
		} else {
			result = groupUserUpdateAPI.getStatus();
			// On status 60025, the employee row for this team user is removed locally through
			// EmployeeService.
			if (result == 60025){
				new EmployeeService(context).deleteEmployee(AppConfig.loginId, groupUserUpdateBm.getTeamUserId());
			}
		}

		// Set on both the success and the failure path.
		AppConfig.groupRefreshNeeded = true;
		
		return result;
	}

	/**
	 * 获取更新分组成员列表
	 * 
	 * @return
	 */
	public final List listGroupMembers(int groupId) {
		return groupDao.getGroupMembers(groupId);
	}

	/**
	 * 获取分组列表
	 * 
	 * @return
	 */
	public final List listGroupsWithAll(int loginId, int teamId) {
		// The list from getGroups must accept add(0, ...). The synthetic entry's count is the
		// team's user count, and it uses AppConfig.loginId rather than the loginId argument.
		List groupList = groupDao.getGroups(loginId, teamId);
		TeamService teamService = new TeamService(context);
		GroupEntity groupEntity = new GroupEntity();
		groupEntity.setCount(teamService.getTeamUserCount(AppConfig.loginId,
				teamId));
		groupEntity.setGroupId(-100);
		groupEntity.setLoginId(AppConfig.loginId);
		groupEntity.setName("全体人员");
		groupEntity.setTeamId(-99);
		groupEntity.setType(1);
		groupList.add(0, groupEntity);
		return groupList;
	}

	/**
	 * 获取分组列表(有此员工)
	 * @param loginId 团队用户标识
	 * @param teamId 团队标识
	 * @param teamUserId 待处理的团队用户标识
	 * @return
	 */
	public final List listGroupsOf(int loginId, int teamId, int teamUserId) {
		return groupDao.getGroupsWithMembership(loginId, teamId, teamUserId);
	}

	/**
	 * 分组列表刷新
	 * 
	 * @param groupListPm
	 * @return
	 * @throws ApiException
	 * @throws JSONException
	 */
	public final List refreshGroups(GroupListPm groupListPm)
			throws ApiException, JSONException {
		// Both lists start empty, so a failed doPost still returns a list holding just the
		// all-members entry.
		List groupList = new ArrayList();
		List groupUserList = new ArrayList();

		RefreshTimeDao refreshTimeDao = new RefreshTimeDao(context);
		// 获取刷新时间实体
		RefreshTimeEntity refreshTimeEntity = refreshTimeDao.findByLoginTeamAction(AppConfig.loginId,
				AppConfig.teamId, 2);
		// 判断是否为第一次获取
		boolean isNewDate = false;
		// Only a null update time counts as a first fetch. The stored time is not sent to the
		// server in this method.
		if (null == refreshTimeEntity.getUpdateTime())
			isNewDate = true;

		// The refresh time saved is the device clock at the start of the call, not a value from
		// the server.
		String updateDate = DateUtil.formatNow("yyyy-MM-dd HH:mm:ss");

		GroupListAPI groupListAPI = new GroupListAPI(context);

		groupListAPI.setRequestParam(groupListPm);
		// On success, groups and then group members for the team are each deleted and reinserted,
		// a full replace, after which AppConfig.groupUpdated is cleared.
		if (groupListAPI.doPost()) {
			Map groupMap = (Map) groupListAPI.getHandleResult();
			TeamService teamService = new TeamService(context);
			groupList = (List) groupMap.get("groupList");

			// 持久化
			groupDao.deleteGroups(AppConfig.loginId, groupListPm.getTeamId());
			groupDao.insertGroups(groupList);

			groupUserList = (List) groupMap.get("groupUserList");
			// 持久化
			GroupUserDao groupUserDao = new GroupUserDao(context);
			groupUserDao.deleteByTeam(AppConfig.loginId,
					groupListPm.getTeamId());
			groupUserDao.insertGroupUsers(groupUserList);

			AppConfig.groupUpdated = false;
		}

		// 添加全体人员分组
		TeamService teamService = new TeamService(context);
		GroupEntity groupEntity = new GroupEntity();
		groupEntity.setCount(teamService.getTeamUserCount(AppConfig.loginId,
				groupListPm.getTeamId()));
		groupEntity.setGroupId(-100);
		groupEntity.setLoginId(AppConfig.loginId);
		groupEntity.setName("全体人员");
		groupEntity.setTeamId(-99);
		groupEntity.setType(1);
		// Put in front of the server list, or of the empty list, so index 0 always holds the
		// all-members entry.
		groupList.add(0, groupEntity);

		// 保存或者更新刷新时间
		boolean isNew = false;

		if (isNewDate)
			isNew = true;

		// The refresh time is written whether or not doPost succeeded. A first fetch inserts the
		// entity; later calls update its row by id.
		if (isNew) {
			refreshTimeEntity.setUpdateTime(updateDate);
			refreshTimeDao.insertRefreshTime(refreshTimeEntity);
		} else {
			refreshTimeDao.updateTimeById(refreshTimeEntity.getId(), updateDate);
		}

		return groupList;
	}

	/**
	 * 获取分组员工
	 * @param groupList 分组集合
	 * @return
	 */
	public final List filterGroups(List groupList) {
		return groupDao.getEmployeesInGroups(groupList);
	}

	/**
	 * 删除分组
	 * 
	 * @param groupDelPm
	 * @return
	 * @throws ApiException
	 * @throws JSONException
	 */
	public final boolean deleteGroup(GroupDelPm groupDelPm) throws ApiException,
			JSONException {
		boolean isSucceed = false;

		GroupDelAPI groupDelAPI = new GroupDelAPI(context);

		groupDelAPI.setRequestParam(groupDelPm);
		if (groupDelAPI.doPost()) {
			// On a true doPost, the group row and its memberships are removed locally; the method
			// returns the server's boolean.
			isSucceed = (Boolean) groupDelAPI.getHandleResult();
			groupDao.deleteGroup(AppConfig.loginId, groupDelPm.getTeamId(),
					groupDelPm.getGroupId());
			GroupUserDao groupUserDao = new GroupUserDao(context);
			groupUserDao.deleteByGroup(groupDelPm.getGroupId());
		}

		AppConfig.groupRefreshNeeded = true;

		return isSucceed;
	}

	/**
	 * 重命名分组
	 * 
	 * @param groupEditorPm
	 * @return
	 * @throws ApiException
	 * @throws JSONException
	 */
	public final boolean updateGroup(GroupUpdatePm groupEditorPm)
			throws ApiException, JSONException {
		boolean isSucceed = false;

		GroupUpdateAPI groupUpdateAPI = new GroupUpdateAPI(context);

		groupUpdateAPI.setRequestParam(groupEditorPm);
		if (groupUpdateAPI.doPost()) {
			isSucceed = (Boolean) groupUpdateAPI.getHandleResult();

			// The result becomes the DAO's update result, so a server success followed by a failed
			// local rename returns false.
			if (isSucceed)
				// 持久化
				isSucceed = groupDao.updateName(AppConfig.loginId,
						groupEditorPm.getGroupId(),
						groupEditorPm.getGroupName());
		}

		AppConfig.groupRefreshNeeded = true;

		return isSucceed;
	}
	
	// 获取分组实体
	public final GroupEntity getGroup(int teamId, int groupId) {
		return groupDao.getGroup(teamId, groupId);
	}

	/**
	 * 获取不在分组中的团队成员
	 * @param teamId 团队标识
	 * @param groupId 分组标识
	 * @return
	 */
	public final List listEmployeesNotInGroup(int teamId, int groupId) {
		return groupDao.getEmployeesNotInGroup(teamId, groupId);
	}

}
