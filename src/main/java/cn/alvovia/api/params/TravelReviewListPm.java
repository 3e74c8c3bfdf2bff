/*
 * Parameters for listing the reviews of one report: report id, credentials, team id and an update
 * date string. The fields are plain storage with no checks; unset ints read as 0 and unset strings
 * as null.
 */
package cn.alvovia.api.params;

public class TravelReviewListPm extends BaseHttpParam {
	private int travelId;// 报告ID
	private String mobile;
	private String password;
	private int teamId;
	/**
	 * Kept as text, so its format is whatever the caller supplies.
	 */
	private String updateDate;

	public String getMobile() {
		return mobile;
	}

	public String getPassword() {
		return password;
	}

	public int getTeamId() {
		return teamId;
	}

	public int getTravelId() {
		return travelId;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	public void setTravelId(int travelId) {
		this.travelId = travelId;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

}
