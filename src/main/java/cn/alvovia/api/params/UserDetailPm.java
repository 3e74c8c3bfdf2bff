/*
 * Holds mobile, password and three ints, teamId, type and selectId, each stored as given by its
 * setter.
 */
package cn.alvovia.api.params;

public class UserDetailPm extends BaseHttpParam {
	private String mobile;
	private String password;
	private int teamId;
	/**
	 * type and selectId are plain ints with no range check here, so the default 0 cannot be told
	 * apart from a value explicitly set to 0.
	 */
	private int type;
	private int selectId;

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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSelectId() {
		return selectId;
	}

	public void setSelectId(int selectId) {
		this.selectId = selectId;
	}
}
