/*
 * Carries mobile, password, teamId, customerId and a note string through getter/setter pairs with
 * no checks. The ids read 0 and the note reads null until their setters run, and an empty note is
 * stored exactly as given.
 */
package cn.alvovia.api.params;

public class CustomerNotePm extends BaseHttpParam {
	private String mobile;
	private String password;
	private int teamId;
	private int customerId;
	private String note;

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

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
