/*
 * Carries the fields for creating or editing a report: credentials, the report id, title, location
 * (province, city, address), time, body text and target team. It also holds id arrays for
 * colleagues, reviewers and customers, plus a list of attachments. Every value is stored exactly
 * as given, with no checks. The arrays and the list are passed by reference in both directions, so
 * later changes by the caller show up here.
 */
package cn.alvovia.api.params;

import java.util.List;

public class TravelAddOrEditPm extends BaseHttpParam {
	/**
	 * 创建或者编辑报告
	 */

	private String mobile;
	/**
	 * Held as a String here, while TravelReviewListPm and TravelSubmitPm hold travelId as an int.
	 */
	private String travelId;
	private String title;
	private String province;
	private String city;
	private String address;
	/**
	 * Free-form text; no date parsing is done here.
	 */
	private String travelTime;
	private String password;
	private String content; // 报告内容
	private String[] colleagueIds; // 同行人员列表
	/**
	 * An array of ids here, whereas TravelSubmitPm holds reviewIds as one String.
	 */
	private String[] reviewIds;
	private int teamId; // 提交给哪个公司
	private String[] customerIds; // 客户列表
	/**
	 * Raw List, so this class does not fix the element type.
	 */
	private List attachment;

	public String getAddress() {
		return address;
	}

	public List getAttachment() {
		return attachment;
	}

	public String getCity() {
		return city;
	}

	public String[] getColleagueIds() {
		return colleagueIds;
	}

	public String getContent() {
		return content;
	}

	public String[] getCustomerIds() {
		return customerIds;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPassword() {
		return password;
	}

	public String getProvince() {
		return province;
	}

	public String[] getReviewIds() {
		return reviewIds;
	}

	public int getTeamId() {
		return teamId;
	}

	public String getTitle() {
		return title;
	}

	public String getTravelId() {
		return travelId;
	}

	public String getTravelTime() {
		return travelTime;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAttachment(List attachment) {
		this.attachment = attachment;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setColleagueIds(String[] colleagueIds) {
		this.colleagueIds = colleagueIds;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCustomerIds(String[] customerIds) {
		this.customerIds = customerIds;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setReviewIds(String[] reviewIds) {
		this.reviewIds = reviewIds;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTravelId(String travelId) {
		this.travelId = travelId;
	}

	public void setTravelTime(String travelTime) {
		this.travelTime = travelTime;
	}

}
