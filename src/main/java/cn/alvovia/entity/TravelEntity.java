/*
 * Carries one travel entry as a mutable JavaBean: title, summary, content, location text, several
 * date strings, int ids and flags, and two raw lists attached to the entry. Accessors read or
 * write single fields, and the list setters keep the caller's list object itself, so a change made
 * through either reference shows up in both. Because the class is Serializable, serializing an
 * instance also walks both lists, and any element that is not Serializable makes the write fail
 * with NotSerializableException.
 */
package cn.alvovia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 游记
 */
public class TravelEntity implements Serializable{
	private int id;
	private int travelId;
	private int type;
	private int teamId;
	private String title;
	private String travelDate;
	private String simplified;
	private String content;
	/**
	 * flag, previousFlag and isRequest are plain ints with no fixed range here, while commentFlag
	 * is held as a String; callers must keep each one in the form they expect.
	 */
	private int flag;
	private int teamUserId;
	private String address;
	private String city;
	private String province;
	/**
	 * sortDate, modifyDate and receiveDate are separate strings, and nothing here keeps them
	 * consistent with createDate or updateTime.
	 */
	private String sortDate;
	private String modifyDate;
	private String receiveDate;
	private int previousFlag;
	private int isRequest;
	private String createDate; 
	private String updateTime;
	private int loginId;
	private String commentFlag;
	
	/**
	 * Raw List types: nothing here restricts the element type, so a caller reading these lists
	 * must cast each element, and a wrong type only fails at that cast.
	 */
	private List receiverList;
	private List dataList;
	
	public String getAddress() {
		return address;
	}
	public String getCity() {
		return city;
	}
	public String getCommentFlag() {
		return commentFlag;
	}
	public String getContent() {
		return content;
	}
	public String getCreateDate() {
		return createDate;
	}
	public List getDataList() {
		return dataList;
	}
	public int getFlag() {
		return flag;
	}
	public int getId() {
		return id;
	}
	public int getIsRequest() {
		return isRequest;
	}
	public int getLoginId() {
		return loginId;
	}
	public String getModifyDate() {
		return modifyDate;
	}
	public int getPreviousFlag() {
		return previousFlag;
	}
	public String getProvince() {
		return province;
	}
	public String getReceiveDate() {
		return receiveDate;
	}
	public List getReceiverList() {
		return receiverList;
	}
	public String getSimplified() {
		return simplified;
	}
	public String getSortDate() {
		return sortDate;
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
	public int getType() {
		return type;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCommentFlag(String commentFlag) {
		this.commentFlag = commentFlag;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	/**
	 * Stores the list reference as passed, null included, so getDataList returns that same object.
	 */
	public void setDataList(List dataList) {
		this.dataList = dataList;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsRequest(int isRequest) {
		this.isRequest = isRequest;
	}
	public void setLoginId(int loginId) {
		this.loginId = loginId;
	}
	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}
	public void setPreviousFlag(int previousFlag) {
		this.previousFlag = previousFlag;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setReceiveDate(String receiveDate) {
		this.receiveDate = receiveDate;
	}
	public void setReceiverList(List receiverList) {
		this.receiverList = receiverList;
	}
	public void setSimplified(String simplified) {
		this.simplified = simplified;
	}
	public void setSortDate(String sortDate) {
		this.sortDate = sortDate;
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
	public void setType(int type) {
		this.type = type;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
}
