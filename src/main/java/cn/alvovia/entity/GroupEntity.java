/*
 * Serializable holder for one group row: seven fields whose setters store values unchanged. type
 * and count are plain ints with no range check, and count is never computed here, so it holds only
 * what the last setCount call passed. id can be set but is not read back through this class.
 */
package cn.alvovia.entity;

import java.io.Serializable;

public class GroupEntity implements Serializable {
	private int id;
	private int loginId;
	private int teamId;
	private int groupId;
	private String name;
	private int type;
	private int count;

	public void setId(int id) {
		this.id = id;
	}

	public int getLoginId() {
		return loginId;
	}

	public void setLoginId(int loginId) {
		this.loginId = loginId;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
