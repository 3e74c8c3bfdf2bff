/*
 * Carries one reply record as a mutable JavaBean: numeric ids, a type code, the content text and
 * two timestamps held as strings. Every accessor reads or writes one field directly, so an int
 * that was never set reads as 0 and a string that was never set reads as null.
 */
package cn.alvovia.entity;

import java.io.Serializable;

/**
 * 回复
 */
public class ReplyEntity implements Serializable{
	private int id;
	private int type;
	private int loginId;
	private int mId;
	private int mteamUserId;
	private int rId;
	private int teamUserId;
	private String content;
	private String sendDate;
	private String updateTime;
	public String getContent() {
		return content;
	}
	public int getId() {
		return id;
	}
	public int getLoginId() {
		return loginId;
	}
	public int getMteamUserId() {
		return mteamUserId;
	}
	public String getSendDate() {
		return sendDate;
	}
	public int getTeamUserId() {
		return teamUserId;
	}
	public int getType() {
		return type;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	/**
	 * Bean introspection derives the property names mId and rId from these lowercase-after-get
	 * accessors, so renaming them changes the names that reflection-based mappers look for.
	 */
	public int getmId() {
		return mId;
	}
	public int getrId() {
		return rId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLoginId(int loginId) {
		this.loginId = loginId;
	}
	public void setMteamUserId(int mteamUserId) {
		this.mteamUserId = mteamUserId;
	}
	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}
	public void setTeamUserId(int teamUserId) {
		this.teamUserId = teamUserId;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public void setmId(int mId) {
		this.mId = mId;
	}
	public void setrId(int rId) {
		this.rId = rId;
	}
	
}
