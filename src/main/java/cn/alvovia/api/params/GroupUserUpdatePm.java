/*
 * Plain holder for a group member update request: group and team-user ids, a numeric type, and
 * mobile and password credentials. Values are only stored and returned, and nothing here checks or
 * serializes them.
 */
package cn.alvovia.api.params;

public class GroupUserUpdatePm extends BaseHttpParam {

	/**
	 * 修改群组
	 */

	private int groupId;
	private int teamUserId;
	/**
	 * Primitive int fields read as 0 until their setter is called.
	 */
	private int type;
	private String mobile;
	private String password;

	public int getGroupId() {
		return groupId;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPassword() {
		return password;
	}

	public int getTeamUserId() {
		return teamUserId;
	}

	public int getType() {
		return type;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setTeamUserId(int teamUserId) {
		this.teamUserId = teamUserId;
	}

	public void setType(int type) {
		this.type = type;
	}

}
