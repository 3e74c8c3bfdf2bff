/*
 * Holds four int ids, roleId, teamId, userId and teamUserId, each set and read through a plain
 * accessor. Every id reads 0 until its setter runs, and no value is checked.
 */
package cn.alvovia.api.result;

/** 注册返回的用户和团队编号 */
public class UserRegister {
	private int roleId;
	private int teamId;
	private int userId;
	private int teamUserId;

	public int getRoleId() {
		return roleId;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public int getTeamId() {
		return teamId;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getTeamUserId() {
		return teamUserId;
	}

	public void setTeamUserId(int teamUserId) {
		this.teamUserId = teamUserId;
	}
}
