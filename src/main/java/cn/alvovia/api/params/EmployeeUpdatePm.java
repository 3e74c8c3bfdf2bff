/*
 * Holds mobile, password, teamId and teamUserId together with name, email and title, each as a
 * plain getter/setter pair on a BaseHttpParam subclass. The id here is teamUserId, not the userId
 * field used in EmployeeDelPm. Setters store values as given; ids read 0 and strings read null
 * until set.
 */
package cn.alvovia.api.params;

public class EmployeeUpdatePm extends BaseHttpParam {
	private String mobile;
	private String password;
	private int teamId;
	private int teamUserId;
	private String name;
	private String email;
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

	public int getTeamUserId() {
		return teamUserId;
	}

	public void setTeamUserId(int teamUserId) {
		this.teamUserId = teamUserId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
}
