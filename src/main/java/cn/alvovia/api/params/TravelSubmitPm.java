/*
 * Parameters for submitting a report: report id, credentials, team id and reviewer ids. Nothing is
 * validated, and an unset travelId or teamId reads as 0.
 */
package cn.alvovia.api.params;

public class TravelSubmitPm extends BaseHttpParam {

	/**
	 * 提交报告
	 */
	private int travelId;// 报告ID
	private String mobile;
	private String password;
	/**
	 * A single String rather than the array used in TravelAddOrEditPm, so any several ids must
	 * already be combined into this one value.
	 */
	private String reviewIds;
	private int teamId;

	public String getMobile() {
		return mobile;
	}

	public String getPassword() {
		return password;
	}

	public String getReviewIds() {
		return reviewIds;
	}

	public int getTeamId() {
		return teamId;
	}

	public int getTravelId() {
		return travelId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setReviewIds(String reviewIds) {
		this.reviewIds = reviewIds;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	public void setTravelId(int travelId) {
		this.travelId = travelId;
	}

}
