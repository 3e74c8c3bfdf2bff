/*
 * Links one team user to a travel entry by travelId and teamUserId, and carries that user's review
 * text, review id, a type code, customer name and two timestamps as strings. All fields are
 * written and read directly with no checks.
 */
package cn.alvovia.entity;

import java.io.Serializable;

/**
 * 游记所对应的队员列表
 */
public class TravelReceiverEntity implements Serializable{

	private int id;
	private int travelId; 
	private int teamUserId;
	private int loginId;
	/**
	 * reviewId and review are set separately, so nothing here keeps the id and the text in step;
	 * an entry that has review text may still report reviewId 0.
	 */
	private int reviewId;
	private int type;
	private String review;
	private String customerName;
	private String createDate;
	private String updateTime;
	public String getCreateDate() {
		return createDate;
	}
	public String getCustomerName() {
		return customerName;
	}
	public int getId() {
		return id;
	}
	public int getLoginId() {
		return loginId;
	}
	public String getReview() {
		return review;
	}
	public int getReviewId() {
		return reviewId;
	}
	public int getTeamUserId() {
		return teamUserId;
	}
	public int getTravelId() {
		return travelId;
	}
	public int getType() {
		return type;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLoginId(int loginId) {
		this.loginId = loginId;
	}
	public void setReview(String review) {
		this.review = review;
	}
	public void setReviewId(int reviewId) {
		this.reviewId = reviewId;
	}
	public void setTeamUserId(int teamUserId) {
		this.teamUserId = teamUserId;
	}
	public void setTravelId(int travelId) {
		this.travelId = travelId;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
}
