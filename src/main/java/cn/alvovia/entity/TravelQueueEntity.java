/*
 * Holds one travel entry together with a status code. It repeats many of TravelEntity's fields
 * (title, content, location, dates, ids, flag) but lacks its type, timestamps and attached lists.
 * Each accessor moves one value without checks; dates stay strings and unset ints read as 0.
 */
package cn.alvovia.entity;

import java.io.Serializable;

/**
 * The serialVersionUID is computed by the JVM from this class's shape, so adding or removing a
 * field makes instances serialized earlier fail to deserialize.
 */
public class TravelQueueEntity implements Serializable{
	private int id;
	private int travelId;
	private int teamId;
	private String title;
	private String travelDate;
	private String content;
	private int flag;
	private int teamUserId;
	private String address;
	private String city;
	private String createDate;
	private String province;
	private String simplified;
	/**
	 * status has no defined range here; an entry that was never given a status reads as 0, the
	 * same as one explicitly set to 0.
	 */
	private int status;
	private int loginId;
	public String getAddress() {
		return address;
	}
	public String getCity() {
		return city;
	}
	public String getContent() {
		return content;
	}
	public String getCreateDate() {
		return createDate;
	}
	public int getFlag() {
		return flag;
	}
	public int getId() {
		return id;
	}
	public int getLoginId() {
		return loginId;
	}
	public String getProvince() {
		return province;
	}
	public String getSimplified() {
		return simplified;
	}
	public int getStatus() {
		return status;
	}
	public int getTeamId() {
		return teamId;
	}
	public int getTeamUserId() {
		return teamUserId;
	}
	public String getTitle() {
		return title;
	}
	public String getTravelDate() {
		return travelDate;
	}
	public int getTravelId() {
		return travelId;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLoginId(int loginId) {
		this.loginId = loginId;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setSimplified(String simplified) {
		this.simplified = simplified;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}
	public void setTeamUserId(int teamUserId) {
		this.teamUserId = teamUserId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTravelDate(String travelDate) {
		this.travelDate = travelDate;
	}
	public void setTravelId(int travelId) {
		this.travelId = travelId;
	}
	
}
