/*
 * Carries mobile, password, teamId and groupId through plain getter/setter pairs. Both ids are
 * ints and read 0 when never set.
 */
package cn.alvovia.api.params;

public class GroupDelPm extends BaseHttpParam {
	private String mobile;
	private String password;
	private int teamId;
	private int groupId;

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

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
}
