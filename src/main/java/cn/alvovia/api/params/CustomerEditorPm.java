/*
 * Holds every field of CustomerAddPm plus customerId, ten values in all, as plain getter/setter
 * pairs on a BaseHttpParam subclass. Each setter stores its argument as given, with no checks. The
 * three int ids, teamId, customerId and companyId, read 0 until set; the string fields read null.
 */
package cn.alvovia.api.params;

public class CustomerEditorPm extends BaseHttpParam {
	private String mobile;
	private String password;
	private int teamId;
	/**
	 * customerId and companyId are stored independently; nothing in this class links one to the
	 * other.
	 */
	private int customerId;
	private int companyId;
	private String name;
	/**
	 * cmobile is a separate value from mobile above; setting one leaves the other unchanged.
	 */
	private String cmobile;
	private String email;
	private String department;
	private String title;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCmobile() {
		return cmobile;
	}

	public void setCmobile(String cmobile) {
		this.cmobile = cmobile;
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
}
