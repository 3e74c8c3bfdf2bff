/*
 * Carries mobile, password, teamId and companyName as plain getter/setter pairs on a BaseHttpParam
 * subclass. The setters store values unchecked, and teamId reads 0 until it is set because it is
 * an int.
 */
package cn.alvovia.api.params;

public class CompanyAddPm extends BaseHttpParam {
	private String mobile;
	private String password;
	private int teamId;
	private String companyName;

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

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
}
