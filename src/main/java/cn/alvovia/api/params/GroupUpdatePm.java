/*
 * Carries mobile, password, groupId and groupName through getter/setter pairs. Unlike GroupAddPm,
 * GroupDelPm and GroupListPm, it has no teamId field. groupId reads 0 until it is set.
 */
package cn.alvovia.api.params;

public class GroupUpdatePm extends BaseHttpParam {
	private String mobile;
	private String password;
	private int groupId;
	private String groupName;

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

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
