/*
 * Stores mobile, password, teamId, travelId and a free-text content, each through a plain getter
 * and setter with no checking.
 */
package cn.alvovia.api.params;

public class TravelReviewPm extends BaseHttpParam {
	private String mobile;
	private String password;
	private int teamId;
	private int travelId;
	/**
	 * content is stored as given, so null, empty or very long text all pass through unchanged, and
	 * it reads null until setContent runs.
	 */
	private String content;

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

	public int getTravelId() {
		return travelId;
	}

	public void setTravelId(int travelId) {
		this.travelId = travelId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
