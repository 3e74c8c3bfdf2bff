/*
 * Team administration. Each call reloads the locally stored user from UserManager, builds a
 * request object from that user's phone and password, and sends it through TeamService.
 * validateNewTeam checks team-name input and profile completeness before a team is created. The
 * team and employee lists keep the last results fetched.
 */
package cn.alvovia.account;

import android.content.Context;
import android.widget.EditText;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.params.EmployeeDelPm;
import cn.alvovia.api.params.EmployeeListPm;
import cn.alvovia.api.params.EmployeeUpdatePm;
import cn.alvovia.api.params.TeamDelPm;
import cn.alvovia.api.params.TeamDetailPm;
import cn.alvovia.api.params.TeamUpdateNamePm;
import cn.alvovia.entity.EmployeeEntity;
import cn.alvovia.entity.TeamEntity;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.service.EmployeeService;
import cn.alvovia.service.TeamService;
import cn.alvovia.service.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 团队管理类数据控制类
 * 
 */
public final class TeamManagePresenter extends BasePresenter {
	TeamService teamDao;
	UserManager userDao;
	UserEntity currentUser;
	TeamEntity currentTeam;
	private List teamList = new ArrayList();;
	private List employeeList = new ArrayList();;

	public TeamManagePresenter(Context context) {
		this.context = context;
		userDao = new UserManager(context);
		teamDao = new TeamService(context);
		currentUser = new UserEntity();
		currentTeam = new TeamEntity();
	}
	
	/**
	 * get team detail by teamId
	 */
	public final TeamEntity loadTeamDetail(int teamId) throws ApiException{
		// ApiException is rethrown. Any other failure is logged and returns the previous
		// currentTeam, which is either the empty entity from the constructor or the last
		// successful fetch.
		try {
			TeamDetailPm teamPm = new TeamDetailPm();
			currentUser = userDao.loadLocalUser();
			teamPm.setMobile(currentUser.getPhone());
			teamPm.setPassword(currentUser.getPwd());
			teamPm.setTeamId(teamId);
			currentTeam = teamDao.fetchTeamDetail(teamPm);
		} catch (ApiException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return currentTeam;
	}

	/**
	 * 从服务器端取得当前团队的人员列表
	 * @return the employee list.
	 */
	public final List loadEmployees() throws ApiException, JSONException{
		EmployeeListPm employeeListPm = new EmployeeListPm();
		currentUser = userDao.loadLocalUser();
		employeeListPm.setMobile(currentUser.getPhone());
		employeeListPm.setPassword(currentUser.getPwd());
		// The team id comes from AppConfig here, while updateEmployee and updateTeamName take it
		// from the stored user.
		employeeListPm.setTeamId(AppConfig.teamId);
		return employeeList = teamDao.syncEmployees(employeeListPm);
	}

	/**
	 * 验证用户输入的团队是否有效
	 */
	public final boolean validateNewTeam(EditText inputTeamName) {
		// Checks run in order and the first failure shows a toast and returns false: the name must
		// be non-empty, the profile must be complete, and the name must not match an existing
		// team.
		String newTeamName = getTrimmedText(inputTeamName).toString().trim();
		if (newTeamName == null || "".equals(newTeamName)) {
			showToast("请填写团队名称");
			return false;
		}
		currentUser = userDao.loadLocalUser();

		
		
		// All five profile fields must be non-null, since isEmpty is called on each one.
		boolean isPeronalInforCompleted = (!currentUser.getPhone().isEmpty()
				&& !currentUser.getCompany().isEmpty()
				&& !currentUser.getEmail().isEmpty()
				&& !currentUser.getName().isEmpty() && !currentUser.getTitle()
				.isEmpty());

		if (!isPeronalInforCompleted) {
			showToast("请完善个人资料");
			return false;
		}
		teamList = teamDao.loadTeams(AppConfig.loginId);
		boolean hasTheSameTeam = false;
		for (int i = 0; i < teamList.size(); i++) {
			// The match is exact and case-sensitive against the trimmed name.
			if(newTeamName.equals(((TeamEntity)teamList.get(i)).getName())){
				hasTheSameTeam = true;
				break;
			}
		}
		if(hasTheSameTeam){
			showToast("该团队已存在");
			return false;
		}
		return true;

	}



	/**
	 * 更新本团队中指定职员(指定职员修改)
	 */
	public final boolean updateEmployee(EmployeeEntity tmpEmployee)
			throws ApiException{
		EmployeeUpdatePm pm = new EmployeeUpdatePm();
		currentUser = userDao.loadLocalUser();
		pm.setEmail(tmpEmployee.getEmail());
		pm.setMobile(currentUser.getPhone());
		pm.setName(tmpEmployee.getName());
		pm.setPassword(currentUser.getPwd());
		pm.setTeamId(currentUser.getTeamId());
		pm.setTeamUserId(tmpEmployee.getTeamUserId());
		pm.setTitle(tmpEmployee.getTitle());
		// Any exception, ApiException included, is logged and turned into false.
		try {
			if (teamDao.updateEmployee(pm)) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 删除指定团队
	 */
	public final boolean deleteTeam(int teamId)
			throws ApiException, JSONException{
		TeamDelPm teamPm = new TeamDelPm();
		currentUser = userDao.loadLocalUser();
		teamPm.setMobile(currentUser.getPhone());
		teamPm.setPassword(currentUser.getPwd());
		teamPm.setTeamId(teamId);
		// Unlike the update methods, exceptions from deleteTeam propagate to the caller.
		return teamDao.deleteTeam(teamPm);

	}

	public final EmployeeEntity getEmployee(int userId){
		return new EmployeeService(context).getEmployee(userId);
	}

	public final boolean updateTeamName(EditText inputTeamName)
			throws ApiException{
		String Name = getTrimmedText(inputTeamName);
		if (Name == null || Name.equals("")) {
			showToast("请填写团队名称");
			return false;
		}
		TeamUpdateNamePm pM = new TeamUpdateNamePm();
		currentUser = userDao.loadLocalUser();
		pM.setMobile(currentUser.getPhone());
		pM.setPassword(currentUser.getPwd());
		pM.setTeamId(currentUser.getTeamId());
		pM.setTeamName(Name);
		// Any exception from renameTeam is logged and the method returns false.
		try {
			return teamDao.renameTeam(pM);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public final int deleteEmployee(int teamUserId) throws ApiException, JSONException{
		EmployeeDelPm pm = new EmployeeDelPm();
		currentUser = userDao.loadLocalUser();
		// The teamUserId argument is sent as the request's user id, and the returned int comes
		// straight from TeamService.deleteEmployee.
		pm.setUserId(teamUserId);
		pm.setTeamId(AppConfig.teamId);
		pm.setPassword(currentUser.getPwd());
		pm.setMobile(currentUser.getPhone());
		return teamDao.deleteEmployee(pm);
	}
}
