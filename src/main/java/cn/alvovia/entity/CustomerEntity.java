/*
 * Mutable, serializable holder for one customer record: twenty fields, each paired with a getter
 * and a setter that read or write it directly, with no validation, conversion or derived values.
 * Int fields start at 0 and String fields at null until set, so a caller cannot tell an unset id
 * from a stored 0. Every field is an int or a String, so default Java serialization can write the
 * whole object.
 */
package cn.alvovia.entity;

import java.io.Serializable;

public class CustomerEntity implements Serializable {
	/**
	 * id and customerId are separate fields set independently; nothing here keeps them equal.
	 */
	private int id;
	private int loginId;
	private int teamId;
	private int teamUserId;
	private int customerId;
	private int companyId;
	private String companyName;
	private String name;
	private String phone;
	private String email;
	private String department;
	private String title;
	private String memo;
	/**
	 * flag is a plain int with no range check; any value the setter receives is kept.
	 */
	private int flag;
	/**
	 * Dates are kept as text exactly as given; nothing here parses them or checks their format, so
	 * the format is whatever the code filling the object uses.
	 */
	private String createDate;
	private String modifyDate;
	/**
	 * The four photo strings are stored independently; setting one does not change the others.
	 */
	private String photo;
	private String prePhoto;
	private String localPhoto;
	private String localPrePhoto;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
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
}
