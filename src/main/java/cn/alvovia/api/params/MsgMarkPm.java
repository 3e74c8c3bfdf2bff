/*
 * Parameters for marking a message: credentials, message and team ids, and an integer mark value,
 * all plain stored fields with no checks.
 */
package cn.alvovia.api.params;

public class MsgMarkPm extends BaseHttpParam {
	/**
	 * 添加标记
	 */

	private String mobile;
	private String password;
	private int messageId;
	/**
	 * Any int is accepted, because nothing here limits its range.
	 */
	private int mark;
	private int teamId;

	public int getMark() {
		return mark;
	}

	public int getMessageId() {
		return messageId;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPassword() {
		return password;
	}

	public int getTeamId() {
		return teamId;
	}

	public void setMark(int mark) {
		this.mark = mark;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

}
