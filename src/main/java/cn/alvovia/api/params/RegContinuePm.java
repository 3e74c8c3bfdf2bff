/*
 * Holds mobile, password, name, email, title and inviteCode, all strings, as plain getter/setter
 * pairs on a BaseHttpParam subclass, with no team or other id fields. Each setter stores its
 * argument unchanged, so a null or empty inviteCode is kept as given.
 */
package cn.alvovia.api.params;

public class RegContinuePm extends BaseHttpParam {
	private String mobile;
	private String password;
	private String name;
	private String email;
	private String title;
	private String inviteCode;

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

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}
}
