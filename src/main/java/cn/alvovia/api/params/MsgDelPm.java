/*
 * Carries mobile, password, teamId and messageId through unchecked getter/setter pairs, with both
 * int ids reading 0 by default. Its fields match MsgDetailPm one for one.
 */
package cn.alvovia.api.params;

public class MsgDelPm extends BaseHttpParam {
	private String mobile;
	private String password;
	private int teamId;
	private int messageId;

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

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}
}
