/*
 * Carries the fields for creating or editing a message entry: credentials, team id, message id and
 * text, target ids, attachments, and reply and status flags. The getters and setters hand the same
 * array and list references in and out, so a caller's later changes to them show up here.
 */
package cn.alvovia.api.params;

import java.util.List;

public class MsgAddOrUPdatePm extends BaseHttpParam {
	/**
	 * 创建或者编辑工作内容
	 */

	private String mobile;
	private String password;
	private int teamId;
	/**
	 * Held as a String here, while MsgMarkPm and MsgReplyListPm hold messageId as an int.
	 */
	private String messageId;
	private String message;
	private String[] targets;
	/**
	 * Raw List, so this class does not fix the element type.
	 */
	private List attachment;
	/**
	 * isReply and status are ints that read as 0 when never set.
	 */
	private int isReply;
	private int status;

	public List getAttachment() {
		return attachment;
	}

	public int getIsReply() {
		return isReply;
	}

	public String getMessage() {
		return message;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPassword() {
		return password;
	}

	public int getStatus() {
		return status;
	}

	public String[] getTargets() {
		return targets;
	}

	public int getTeamId() {
		return teamId;
	}

	public void setAttachment(List attachment) {
		this.attachment = attachment;
	}

	public void setIsReply(int isReply) {
		this.isReply = isReply;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTargets(String[] targets) {
		this.targets = targets;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

}
