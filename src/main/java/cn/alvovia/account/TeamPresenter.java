/*
 * Loads and syncs the login user's teams. It offers a local read by AppConfig.loginId, a login
 * sync that encrypts the typed password, and syncs that use credentials already prepared.
 * Employees and groups are refreshed with the AppConfig credentials. teamList keeps the last
 * result, so a failed sync returns the previous list. Each method builds a new TeamService.
 */
package cn.alvovia.account;

import android.content.Context;
import android.widget.EditText;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.params.EmployeeListPm;
import cn.alvovia.api.params.GroupListPm;
import cn.alvovia.api.params.TeamListAPIPm;
import cn.alvovia.entity.TeamEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.service.GroupService;
import cn.alvovia.service.TeamService;
import cn.alvovia.util.CryptoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public final class TeamPresenter extends BasePresenter{
	TeamService teamService;
	private List teamList = null;

	public TeamPresenter(Context context){
		this.context = context;
		teamList = new ArrayList();
	}
	
	/**
	 * 获取本地登录用户的团队信息
	 */
	public final List loadTeams(){
		teamService = new TeamService(context);
		teamList = new ArrayList();
		teamList = teamService.loadTeams(AppConfig.loginId);
		return teamList;
	}

	/**
	 * 登录时加载并且同步某个用户的团队列表
	 */
	public final List loginAndFetchTeams(EditText mobileView, EditText pwdView) throws ApiException{
		String phoneStr = getTrimmedText(mobileView);
		String pwdStr = getTrimmedText(pwdView);
		TeamListAPIPm pm = new TeamListAPIPm();
		pm.setMobile(phoneStr);
		// Only this method encrypts the password; fetchTeams and fetchTeamsQuietly send pwdStr
		// unchanged.
		pm.setPassword(CryptoUtils.encrypt(pwdStr));
		teamService = new TeamService(context);
		try {
			teamList = teamService.syncTeams(pm);
		} catch (ApiException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return teamList;
	}

	public final List fetchTeams(String phoneStr, String pwdStr) throws ApiException,
			JSONException{
		TeamListAPIPm pm = new TeamListAPIPm();
		pm.setMobile(phoneStr);
		pm.setPassword(pwdStr);
		teamService = new TeamService(context);
		return teamService.syncTeams(pm);
	}

	/**
	 * The result of clearNewFlag is not used here.
	 */
	public final void clearNewTeamFlag(int loginId, int teamId){
		teamService = new TeamService(context);
		teamService.clearNewFlag(loginId, teamId);
	}
	
	/**
	 * 获得团队信息
	 * 
	 * @return 团队实体
	 */
	public final TeamEntity getCurrentTeam(){
		teamService = new TeamService(context);
		return teamService.getTeam(AppConfig.loginId, AppConfig.teamId);
	}

	public final List fetchTeamsQuietly(String phoneStr, String pwdStr) throws ApiException{
		TeamListAPIPm pm = new TeamListAPIPm();
		pm.setMobile(phoneStr);
		pm.setPassword(pwdStr);
		teamService = new TeamService(context);
		try {
			// Every exception, ApiException included, is logged here, and the previous teamList is
			// returned.
			teamList = teamService.syncTeams(pm);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return teamList;
	}

	public final void syncEmployees() throws ApiException, JSONException{
		teamService = new TeamService(context);
		EmployeeListPm pm = new EmployeeListPm();
		pm.setMobile(AppConfig.mobile);
		pm.setPassword(AppConfig.password);
		pm.setTeamId(AppConfig.teamId);
		pm.setUpdateTime("");
		teamService.syncEmployees(pm);
	}

	public final void syncGroups() throws ApiException, JSONException{
		GroupService gsd = new GroupService(context);
		GroupListPm pm = new GroupListPm();
		pm.setMobile(AppConfig.mobile);
		pm.setPassword(AppConfig.password);
		pm.setTeamId(AppConfig.teamId);
		// Groups are refreshed with the same AppConfig credentials and team id as syncEmployees.
		gsd.refreshGroups(pm);
	}
	
	

}
