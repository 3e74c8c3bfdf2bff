/*
 * Holds mobile, password, teamId, messageFileId and an int type as getter/setter pairs on a
 * BaseHttpParam subclass. type is stored with no range check, so any int is kept. Like the ids, it
 * reads 0 when never set.
 */
package cn.alvovia.api.params;

public class MsgFileMarkPm extends BaseHttpParam {
	private String mobile;
	private String password;
	private int teamId;
	private int messageFileId;
	private int type;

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

	public int getMessageFileId() {
		return messageFileId;
	}

	public void setMessageFileId(int messageFileId) {
		this.messageFileId = messageFileId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
