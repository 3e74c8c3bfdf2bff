/*
 * Parameters for fetching the replies to one message: credentials, message id, team id and a reply
 * date string. The date is kept as free text, so its format is whatever the caller supplies.
 */
package cn.alvovia.api.params;

public class MsgReplyListPm extends BaseHttpParam {
	/**
	 * 获取回复列表
	 */
	private String mobile;
	private String password;
	private int messageId;// 工作内容ID
	private int teamId;
	/**
	 * This field is not parsed or checked here, and it stays null if never set.
	 */
	private String replyDate;

	public int getMessageId() {
		return messageId;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPassword() {
		return password;
	}

	public String getReplyDate() {
		return replyDate;
	}

	public int getTeamId() {
		return teamId;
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

	public void setReplyDate(String replyDate) {
		this.replyDate = replyDate;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

}
