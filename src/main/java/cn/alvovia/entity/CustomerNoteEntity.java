/*
 * Serializable holder for a note tied to a customer: five fields whose setters store values
 * unchanged, with createTime kept as unparsed text; id can be set but is not read back through
 * this class.
 */
package cn.alvovia.entity;

import java.io.Serializable;

public class CustomerNoteEntity implements Serializable {
	private int id;
	private int loginId;
	private int customerId;
	private String content;
	private String createTime;

	public void setId(int id) {
		this.id = id;
	}

	public int getLoginId() {
		return loginId;
	}

	public void setLoginId(int loginId) {
		this.loginId = loginId;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
