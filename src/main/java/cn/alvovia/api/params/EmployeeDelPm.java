/*
 * Carries mobile, password, teamId and userId through unchecked getter/setter pairs. Both ids are
 * ints, so either one reads 0 when its setter was skipped.
 */
package cn.alvovia.api.params;

public class EmployeeDelPm extends BaseHttpParam {
	private String mobile;
	private String password;
	private int teamId;
	private int userId;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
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
}
