/*
 * Holds one refresh-time record as a mutable JavaBean: five int keys and a timestamp, each read
 * and written only through its own getter and setter, with no checks or defaults beyond Java's
 * zero and null.
 */
package cn.alvovia.entity;

import java.io.Serializable;

/**
 * 刷新时间
 * 
 *
 */
public class RefreshTimeEntity implements Serializable{
	private int actionType;
	private int extendId;
	private int id;
	private int loginId;
	private int teamId;
	/**
	 * Kept as raw text; this class neither parses nor checks its format.
	 */
	private String updateTime;
	
	public int getActionType() {
		return actionType;
	}
	public int getExtendId() {
		return extendId;
	}
	public int getId() {
		return id;
	}
	public int getLoginId() {
		return loginId;
	}
	public int getTeamId() {
		return teamId;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setActionType(int actionType) {
		this.actionType = actionType;
	}
	public void setExtendId(int extendId) {
		this.extendId = extendId;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLoginId(int loginId) {
		this.loginId = loginId;
	}
	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
	
}
