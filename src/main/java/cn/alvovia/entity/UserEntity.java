/*
 * Mutable, serializable holder for one user's profile: seventeen fields with getters and setters
 * that read and write them directly, with no checks. Int ids default to 0 and strings to null
 * until set, so an unset id reads the same as a stored 0.
 */
package cn.alvovia.entity;

import java.io.Serializable;

public class UserEntity implements Serializable {
	private int loginId;
	private int teamId;
	private int teamUserId;
	/**
	 * roleId is an int with no range check; any value passed to the setter is kept.
	 */
	private int roleId;
	private String name;
	private String phone;
	/**
	 * pwd keeps whatever string setPwd receives; this class neither transforms nor clears it, and
	 * the field is not transient, so it is written out when the object is serialized.
	 */
	private String pwd;
	private String email;
	private String title;
	private String company;
	private String photo;
	private String prePhoto;
	private String localPhoto;
	private String localPrePhoto;
	/**
	 * lastLogin is unparsed text, stored exactly as given.
	 */
	private String lastLogin;
	/**
	 * url and vsrsionDes are plain strings stored as given; nothing here checks their content.
	 */
	private String url;
	private String vsrsionDes;

	public int getLoginId() {
		return loginId;
	}

	public void setLoginId(int loginId) {
		this.loginId = loginId;
	}

	public int getTeamId() {
		return teamId;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	public int getTeamUserId() {
		return teamUserId;
	}

	public void setTeamUserId(int teamUserId) {
		this.teamUserId = teamUserId;
	}

	public int getRoleId() {
		return roleId;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getPrePhoto() {
		return prePhoto;
	}

	public void setPrePhoto(String prePhoto) {
		this.prePhoto = prePhoto;
	}

	public String getLocalPhoto() {
		return localPhoto;
	}

	public void setLocalPhoto(String localPhoto) {
		this.localPhoto = localPhoto;
	}

	public String getLocalPrePhoto() {
		return localPrePhoto;
	}

	public void setLocalPrePhoto(String localPrePhoto) {
		this.localPrePhoto = localPrePhoto;
	}

	public String getLastLogin() {
		return lastLogin;
	}

	public void setLastLogin(String lastLogin) {
		this.lastLogin = lastLogin;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVsrsionDes() {
		return vsrsionDes;
	}

	public void setVsrsionDes(String vsrsionDes) {
		this.vsrsionDes = vsrsionDes;
	}
}
