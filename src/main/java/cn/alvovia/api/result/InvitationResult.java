/*
 * Mutable holder for a boolean status, an error string, a mobile and a teamUserId. Before any
 * setter runs, status is false, teamUserId is 0 and both strings are null.
 */
package cn.alvovia.api.result;

/** user/invitation 返回的每条邀请结果 */
public class InvitationResult {
	private boolean status;
	private String error;
	private String mobile;
	private int teamUserId;

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getTeamUserId() {
		return teamUserId;
	}

	public void setTeamUserId(int teamUserId) {
		this.teamUserId = teamUserId;
	}
}
