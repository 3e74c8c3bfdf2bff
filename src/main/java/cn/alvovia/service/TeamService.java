/*
 * Keeps the local team and employee tables in step with the server for the user loaded at
 * construction. Each remote operation fills an API object from a parameter object and posts it.
 * Local rows are then changed mostly when the post succeeds, while the plain read methods query
 * the TeamDao or EmployeeDao directly. The stored user supplies the login id, and sometimes the
 * team id, for most calls. syncEmployees also reads and writes the refresh-time table and clears a
 * shared AppConfig flag.
 */
package cn.alvovia.service;

import android.content.Context;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.EmployeeDelAPI;
import cn.alvovia.api.EmployeeListAPI;
import cn.alvovia.api.EmployeeUpdateAPI;
import cn.alvovia.api.TeamAddAPI;
import cn.alvovia.api.TeamDelAPI;
import cn.alvovia.api.TeamDetailAPI;
import cn.alvovia.api.TeamListAPI;
import cn.alvovia.api.TeamResendAPI;
import cn.alvovia.api.TeamSecretAPI;
import cn.alvovia.api.TeamUpdateNameAPI;
import cn.alvovia.api.params.EmployeeDelPm;
import cn.alvovia.api.params.EmployeeListPm;
import cn.alvovia.api.params.EmployeeUpdatePm;
import cn.alvovia.api.params.TeamAddPm;
import cn.alvovia.api.params.TeamDelPm;
import cn.alvovia.api.params.TeamDetailPm;
import cn.alvovia.api.params.TeamListAPIPm;
import cn.alvovia.api.params.TeamResendPm;
import cn.alvovia.api.params.TeamSecretPm;
import cn.alvovia.api.params.TeamUpdateNamePm;
import cn.alvovia.dao.EmployeeDao;
import cn.alvovia.dao.RefreshTimeDao;
import cn.alvovia.dao.TeamDao;
import cn.alvovia.entity.EmployeeEntity;
import cn.alvovia.entity.RefreshTimeEntity;
import cn.alvovia.entity.TeamEntity;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.net.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public final class TeamService 
{
	private TeamDao store;
	/**
	 * Loaded once in the constructor and never reloaded, so every later call uses this login and
	 * team id.
	 */
	private UserEntity user;
	private Context context;
	private TeamService() 
	{
	}
	
	/**
	 * Builds the team store and reads the local user up front, so every method can run without
	 * further setup.
	 */
	public TeamService(Context context)
	{
		this.context = context;
		store = new TeamDao(context);
		UserManager userUtil = new UserManager(context);
		this.user = userUtil.loadLocalUser();
	}
	
	public int getTeamUserCount(int uid, int teamId)
	{
		return store.countFlaggedUsers(uid, teamId);
	}
	
	public int updateMessageDate(int loginId, int teamId, String messageDate)
	{
		return store.updateMessageDate(loginId, teamId, messageDate);
	}
	
	public int deleteEmployee(EmployeeDelPm pm)throws ApiException, JSONException
	{
		// 20000 is returned when the delete succeeds; any other server status is passed back.
		int status = 20000;
		EmployeeDelAPI api = new EmployeeDelAPI(context);
		api.setRequestParam(pm);
		boolean ok = api.doPost();
		if(ok)
		{
			EmployeeDao employeeDao = new EmployeeDao(context);
			employeeDao.deleteByTeamAndUser(pm.getTeamId(), pm.getUserId());
		}
		else
		{
			status = api.getStatus();
			// On this server status the member is still removed locally, through EmployeeService
			// and keyed by the current login, as if the delete had succeeded.
			if(status == 60025)
			{
				EmployeeService empService = new EmployeeService(context);
				empService.deleteEmployeeOfTeam(user.getLoginId(), pm.getUserId(), pm.getTeamId());
			}
		}
		return status;
	}
	
	
	/**
	 * An ApiException is caught here, so the caller gets null for both a failed post and a network
	 * error; a JSONException still propagates.
	 */
	public TeamEntity addTeam(TeamAddPm pm)throws JSONException
	{
		TeamAddAPI api = new TeamAddAPI(context);
		api.setRequestParam(pm);
		TeamEntity team = null;
		try
		{
			boolean ok = api.doPost();
			if(ok)
			{
				team = (TeamEntity)api.getHandleResult();
				store.insert(team);
			}
		} 
		catch (ApiException e)
		{
			e.printStackTrace();
		}
		return team;
	}
	
	/**
	 * The local row is returned even when the post fails, so the caller then sees cached data
	 * rather than an error.
	 */
	public TeamEntity fetchTeamDetail(TeamDetailPm param) throws ApiException, JSONException
	{
		TeamDetailAPI api = new TeamDetailAPI(context);
		api.setRequestParam(param);
		boolean ok = api.doPost();
		if(ok)
		{
			TeamEntity team = (TeamEntity)api.getHandleResult();
			// The parsed detail carries no owner ids, so they are set from the current user and
			// the request before the update, letting it match the stored row.
			team.setLoginId(user.getLoginId());
			team.setTeamId(param.getTeamId());
			store.updateTeam(team);
		}
		return store.getTeam(user.getLoginId(), param.getTeamId());
	}
	
	public List loadTeams(int uid)
	{
		return store.listTeams(uid);
	}
	
	public List syncEmployees(EmployeeListPm pm) throws ApiException, JSONException
	{
		// A team id of 0 means the user's own team, e.g. request 0 with user team 5 syncs team 5.
		int teamId = pm.getTeamId()==0?user.getTeamId():pm.getTeamId();
		EmployeeDao dao = new EmployeeDao(context);
		RefreshTimeDao rdao = new RefreshTimeDao(context);
		// The refresh time is keyed by login, team and action 7, and the returned entity is used
		// without a null check.
		RefreshTimeEntity lastRefreshTime = rdao.findByLoginTeamAction(user.getLoginId(), teamId, 7);
		String lastUpdateTime = lastRefreshTime.getUpdateTime();
		boolean needInsertUpdateTime = false;
		// A null time means no refresh row exists yet: an empty string is sent, and after success
		// the row is inserted instead of updated.
		if(lastUpdateTime==null)
		{
			needInsertUpdateTime = true;
			lastUpdateTime = "";
		}
		pm.setUpdateTime(lastUpdateTime);
		EmployeeListAPI api = new EmployeeListAPI(context);
		api.setRequestParam(pm);
		boolean ok = api.doPost();
		if(ok)
		{
			List<EmployeeEntity> updateList = new ArrayList<EmployeeEntity>();
			List<EmployeeEntity> insertList = new ArrayList<EmployeeEntity>();
			@SuppressWarnings("unchecked")
			Map<String,EmployeeEntity> serverEmployeeMap = (Map<String,EmployeeEntity>)api.getHandleResult();
			// the result map also carries the server's update time under "updateTime"
			String updateTime = (String)((Map)serverEmployeeMap).get("updateTime");
			// Removed before the loop so that the time entry is not handled as an employee.
			serverEmployeeMap.remove("updateTime");
			//从本地查询该团队所有的联系人
			List<EmployeeEntity>localEmployees = dao.getEmployees(user.getLoginId(), teamId);
			Map<String,EmployeeEntity>localEmployeeMap = new HashMap<String,EmployeeEntity>();
			for(EmployeeEntity localEmployee:localEmployees)
			{
				// Keys are the team user id as a string, matching the keys of the server map.
				localEmployeeMap.put(localEmployee.getTeamUserId()+"", localEmployee);
			}
			Iterator<String> it = serverEmployeeMap.keySet().iterator();
			while(it.hasNext())
			{
				String key = it.next();
				EmployeeEntity serverEmployee = serverEmployeeMap.get(key);
				serverEmployee.setTeamId(teamId);
				
				if(localEmployeeMap.containsKey(key))//本地已经存在起联系人，进行更新操作
				{
					EmployeeEntity localEmployee = localEmployeeMap.get(key);
					// The same photo keeps the stored local file path, and a changed one clears
					// it; the server photo and pre-photo must be non-null here.
					if(serverEmployee.getPhoto().equals(localEmployee.getPhoto()))
					{
						serverEmployee.setLocalPhoto(localEmployee.getLocalPhoto());
					}
					else
					{
						serverEmployee.setLocalPhoto("");
					}
					if(serverEmployee.getPrePhoto().equals(localEmployee.getPrePhoto()))
					{
						serverEmployee.setLocalPrePhoto(localEmployee.getLocalPrePhoto());
					}
					else
					{
						serverEmployee.setLocalPrePhoto("");
					}
					
					updateList.add(serverEmployee);
				}
				else//本地没有存在起联系人，进行插入操作
				{
					serverEmployee.setLocalPhoto("");
					serverEmployee.setLocalPrePhoto("");
					insertList.add(serverEmployee);
				}
			}
			// Local employees missing from the server map are neither updated nor deleted.
			if(updateList.size()>0)
			{
				dao.updateAll(user.getLoginId(), updateList);
			}
			if(insertList.size()>0)
			{
				dao.insertAll(insertList);
			}
			if(needInsertUpdateTime)
			{
				lastRefreshTime.setUpdateTime(updateTime);
				rdao.insertRefreshTime(lastRefreshTime);
			}
			else
			{
				rdao.updateTimeById(lastRefreshTime.getId(), updateTime);
			}
			// Reset only after a successful sync; on failure the flag keeps its value.
			AppConfig.teamUserUpdated = false;
		}
		// Returns the flag-1 rows from the local table whether or not the post succeeded.
		return dao.getEmployeesByFlag(user.getLoginId(), teamId, 1);
	}
	
	
	public List syncTeams(TeamListAPIPm pm) throws ApiException, JSONException
	{
		List teams = new ArrayList();
		TeamListAPI api =new TeamListAPI(context);
		api.setRequestParam(pm);
		boolean ok = api.doPost();
		if(ok)
		{
			teams = (List)api.getHandleResult();
			// The user's whole team list is replaced. On failure the local rows stay and an empty
			// list is returned.
			store.deleteByLoginId(user.getLoginId());
			store.insertAll(teams);
		}
		return teams;
	}
	
	
	public List findEmployees(String q)
	{
		EmployeeDao dao = new EmployeeDao(context);
		return dao.searchByName(q);
	}
	
	public boolean updateEmployee(EmployeeUpdatePm pm)throws ApiException, JSONException
	{
		boolean ok= false;
		EmployeeUpdateAPI api = new EmployeeUpdateAPI(context);
		api.setRequestParam(pm);
		boolean done = api.doPost();
		if(done)
		{
			// The post result is a Boolean from the server, and only a true value updates the
			// local email, title and name.
			ok = (Boolean)api.getHandleResult();
			if(ok)
			{
				EmployeeDao dao = new EmployeeDao(context);
				EmployeeEntity e = new EmployeeEntity();
				e.setEmail(pm.getEmail());
				e.setTitle(pm.getTitle());
				e.setName(pm.getName());
				e.setTeamUserId(pm.getTeamUserId());
				dao.updateContactInfo(e);
			}
		}
		// Set even when the update fails, so the address list is refreshed after every attempt.
		AppConfig.addressRefreshNeeded = true;
		return ok;
	}
	
	public boolean deleteTeam(TeamDelPm pm)throws ApiException, JSONException
	{
		boolean ok = false;
		TeamDelAPI api = new TeamDelAPI(context);
		api.setRequestParam(pm);
		boolean done =api.doPost();
		if(done)
		{
			// The local team row is removed only when the server itself reports true.
			ok = (Boolean)api.getHandleResult();
			if(ok)
			{
				store.deleteByTeamId(user.getLoginId(), pm.getTeamId());
			}
		}
		return ok;
	}
	
	/**
	 * Only the server result is returned; no local row changes.
	 */
	public boolean resendTeamInvite(TeamResendPm pm) throws ApiException, JSONException
	{
		boolean ok = false;
		TeamResendAPI api = new TeamResendAPI(context);
		api.setRequestParam(pm);
		boolean done = api.doPost();
		if(done)
		{
			ok = (Boolean)api.getHandleResult();
		}
		return ok;
	}
	
	public boolean updateTeamSecret(TeamSecretPm pm) throws ApiException, JSONException
	{
		TeamSecretAPI api = new TeamSecretAPI(context);
		api.setRequestParam(pm);
		boolean ok = false;
		boolean done = api.doPost();
		if(done)
		{
			EmployeeDao dao = new EmployeeDao(context);
			// The result comes from the local update, not the server, and applies to the current
			// user's own team user id.
			ok = dao.updateSecrecy(user.getTeamUserId(), pm.getType());
		}
		return ok;
	}
	
	public boolean renameTeam(TeamUpdateNamePm pm) throws ApiException, JSONException
	{
		boolean ok = false;
		TeamUpdateNameAPI api = new TeamUpdateNameAPI(context);
		api.setRequestParam(pm);
		boolean done = api.doPost();
		if(done)
		{
			ok = (Boolean)api.getHandleResult();
			if(ok)
			{
				// The local name changes only when the server reports true.
				store.updateName(user.getLoginId(), pm.getTeamId(), pm.getTeamName());
			}
		}
		return ok;
	}
	
	public TeamEntity getTeam(int lid, int tid)
	{
		return store.getTeam(lid, tid);
	}
	
	/**
	 * Deletes by row id rather than by login and team.
	 */
	public void clearTeamCache(int id)
	{
		store.deleteById(id);
	}
	
	/**
	 * Reads only local rows with flag 1, the same query syncEmployees returns after a sync.
	 */
	public List loadTeamEmployees(int lid,int tid)
	{
		EmployeeDao dao = new EmployeeDao(context);
		return dao.getEmployeesByFlag(lid, tid, 1);
	}
	
	public List loadTeamMembers(int lid, int tid)
	{
		EmployeeDao dao = new EmployeeDao(context);
		return dao.getEmployeesByFlag(lid, tid, 1);
	}
	
	/**
	 * 根据id加载数据
	 */
	public TeamEntity findTeam(int lid,int id)
	{
		return store.getTeam(lid, id);
	}
	
	/**
	 * Only the local team row is changed.
	 */
	public boolean clearNewFlag(int loginId, int teamId)
	{
		return store.clearNewFlag(loginId, teamId);
	}
}
