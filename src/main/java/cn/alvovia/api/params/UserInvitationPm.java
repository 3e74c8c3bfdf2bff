/*
 * Holds mobile, password, teamId and a list, each stored by its setter without checks or copies.
 */
package cn.alvovia.api.params;

import java.util.List;

public class UserInvitationPm extends BaseHttpParam {
	private String mobile;
	private String password;
	private int teamId;
	/**
	 * Raw List, so no element type is checked at compile time; the setter keeps the caller's
	 * reference, so later edits to that list show up here too.
	 */
	private List list;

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

	public List getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}
}
