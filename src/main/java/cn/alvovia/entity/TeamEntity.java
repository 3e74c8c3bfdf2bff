/*
 * Carries one team record as a mutable JavaBean: name, logo and company text, several date fields
 * kept as unparsed strings, and int ids for the team, role, team user and login. Each accessor
 * reads or writes one field with no validation, so fields that are never set stay 0, false or
 * null.
 */
package cn.alvovia.entity;

import java.io.Serializable;

/**
 * 队伍
 */
public class TeamEntity implements Serializable{
	private String logo;
	private int type;
	private int id;
	private int teamId;
	private String name;
	private String groupDate;
	private String company;
	private String messageDate;
	private String travelDate;
	private String endDate;
	private String teamUserDate;
	private String clientDate;
	/**
	 * Read through getIsNew rather than an is-prefixed getter; bean introspection still names the
	 * property isNew, because it strips the get prefix and decapitalizes the rest.
	 */
	private boolean isNew;
	private int roleId;
	private int teamUserId;
	private int loginId;
	/**
	 * Plain int with no bounds check: a limit that is never set reads as 0, and nothing here stops
	 * negative values or compares the limit with any member count.
	 */
	private int userLimit;
	
	public String getClientDate() {
		return clientDate;
	}
	public String getCompany() {
		return company;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getGroupDate() {
		return groupDate;
	}
	public int getId() {
		return id;
	}
	public boolean getIsNew() {
		return isNew;
	}
	public int getLoginId() {
		return loginId;
	}
	public String getLogo() {
		return logo;
	}
	public String getMessageDate() {
		return messageDate;
	}
	public String getName() {
		return name;
	}
	public int getRoleId() {
		return roleId;
	}
	public int getTeamId() {
		return teamId;
	}
	public String getTeamUserDate() {
		return teamUserDate;
	}
	public int getTeamUserId() {
		return teamUserId;
	}
	public String getTravelDate() {
		return travelDate;
	}
	public int getType() {
		return type;
	}
	public int getUserLimit() {
		return userLimit;
	}
	public void setClientDate(String clientDate) {
		this.clientDate = clientDate;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setGroupDate(String groupDate) {
		this.groupDate = groupDate;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsNew(boolean isNew) {
		this.isNew = isNew;
	}
	public void setLoginId(int loginId) {
		this.loginId = loginId;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setMessageDate(String messageDate) {
		this.messageDate = messageDate;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}
	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}
	public void setTeamUserDate(String teamUserDate) {
		this.teamUserDate = teamUserDate;
	}
	public void setTeamUserId(int teamUserId) {
		this.teamUserId = teamUserId;
	}
	public void setTravelDate(String travelDate) {
		this.travelDate = travelDate;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUserLimit(int userLimit) {
		this.userLimit = userLimit;
	}
	
}
