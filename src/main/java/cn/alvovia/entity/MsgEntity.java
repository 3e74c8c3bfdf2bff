/*
 * Holds one message record as mutable fields with plain accessors and no logic; the fields are
 * declared after all the methods. attachments and replys are raw Lists whose references are stored
 * and returned as given. Edits through a returned list change this object, and a null that was set
 * stays null. Dates are kept as strings, and nothing here parses or compares them, including
 * sortDate.
 */
package cn.alvovia.entity;

import java.io.Serializable;
import java.util.List;

public class MsgEntity implements Serializable{
	public List getAttachments() {
		return attachments;
	}

	public String getContent() {
		return content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public int getId() {
		return id;
	}

	public int getIsRequest() {
		return isRequest;
	}

	public int getLoginId() {
		return loginId;
	}

	  /**
	   * mark is an int with no range check, stored and returned unchanged.
	   */
	  public int getMark()
	  {
	    return this.mark;
	  }

	/**
	 * previousStatus and status are independent. setStatus does not copy the old value into
	 * previousStatus, so a caller that needs the prior state must set it before changing status.
	 */
	public int getPreviousStatus() {
		return previousStatus;
	}

	public String getReceiveDate() {
		return receiveDate;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public List getReplys() {
		return replys;
	}

	public String getSimplified() {
		return simplified;
	}

	public String getSortDate() {
		return sortDate;
	}

	public int getStatus() {
		return status;
	}

	public int getTeamId() {
		return teamId;
	}

	public int getTeamUserId() {
		return teamUserId;
	}

	public int getType() {
		return type;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public int getmId() {
		return mId;
	}

	public void setAttachments(List attachments) {
		this.attachments = attachments;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsRequest(int isRequest) {
		this.isRequest = isRequest;
	}

	public void setLoginId(int loginId) {
		this.loginId = loginId;
	}
	
	  public void setMark(int mark)
	  {
	    this.mark = mark;
	  }

	public void setPreviousStatus(int previousStatus) {
		this.previousStatus = previousStatus;
	}

	public void setReceiveDate(String receiveDate) {
		this.receiveDate = receiveDate;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public void setReplys(List replys) {
		this.replys = replys;
	}

	public void setSimplified(String simplified) {
		this.simplified = simplified;
	}

	public void setSortDate(String sortDate) {
		this.sortDate = sortDate;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	public void setTeamUserId(int teamUserId) {
		this.teamUserId = teamUserId;
	}
	
	public void setType(int type) {
		this.type = type;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public void setmId(int mId) {
		this.mId = mId;
	}
	
	/**
	 * Raw List fields with no element type, so elements must be cast by callers.
	 */
	private List attachments;
	private String content;
	private String createDate;
	private int id;
	private int isRequest;
	private int loginId;
	/**
	 * mId is a separate int from id; neither is derived from the other.
	 */
	private int mId;
	private int previousStatus;
	private String receiveDate;
	private String receiverName;
	private List replys;
	private String simplified;
	private String sortDate;
	private int status;
	private int teamId;
	private int teamUserId;
	private int type;
	private int mark;
	private String updateDate;
}
