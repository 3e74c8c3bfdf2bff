/*
 * Holds mobile, password, teamId, messageId, a reply string and an int type as plain getter/setter
 * pairs on a BaseHttpParam subclass. No setter validates its argument: reply may be null or empty,
 * and type accepts any int. The int fields read 0 until set.
 */
package cn.alvovia.api.params;

public class MsgReplyPm extends BaseHttpParam {
	private String mobile;
	private String password;
	private int teamId;
	private int messageId;
	private String reply;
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

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
