/*
 * Serializable holder for one travel entry. It holds ids (id, loginId, teamId, travelId,
 * teamUserId), text and place fields (title, content, simplified, province, city, address), dates
 * kept as strings, and int fields (flag, previousFlag, status, type, isRequest, commentFlag). It
 * also holds name, employeeTitle, four photo strings, a fromTable string and four raw lists.
 * Accessors each touch one field, and the fields are declared after all methods.
 */
package cn.alvovia.attachment;

import java.io.Serializable;
import java.util.List;

/**
 * Plain holder for one travel row. Nothing is validated, so negative or zero ints and null strings
 * or lists are stored as given. Unset ints read as 0, and unset strings and lists read as null.
 */
public final class TravelView implements Serializable {

	/**
	 * Returns the stored list itself, or null if setReviewers was never called, so callers should
	 * check for null before iterating.
	 */
	public final List getReviewers() {
		return reviewers;
	}

	/**
	 * commentFlag is a plain int, so any value, including a negative one, is kept; nothing here
	 * ties it to flag or previousFlag.
	 */
	public final void setCommentFlag(int commentFlag) {
		this.commentFlag = commentFlag;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The list is kept by reference, not copied, and getReviewers returns that same object, so a
	 * change made through either side shows on both. The same holds for customers, colleagues and
	 * attachments.
	 */
	public final void setReviewers(List reviewersList) {
		reviewers = reviewersList;
	}

	public final List getCustomers() {
		return customers;
	}

	/**
	 * isRequest is an int rather than a boolean, so values other than 0 and 1 are stored
	 * unchanged.
	 */
	public final void setIsRequest(int isRequest) {
		this.isRequest = isRequest;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setCustomers(List customersList) {
		customers = customersList;
	}

	public final List getColleagues() {
		return colleagues;
	}

	/**
	 * id and travelId are separate fields; setting one leaves the other at its own value, which is
	 * 0 if never set.
	 */
	public final void setId(int id) {
		this.id = id;
	}

	public final void setPhoto(String photo) {
		this.photo = photo;
	}

	public final void setColleagues(List colleaguesList) {
		colleagues = colleaguesList;
	}

	public final List getAttachments() {
		return attachments;
	}

	public final void setLoginId(int loginId) {
		this.loginId = loginId;
	}

	public final void setPrePhoto(String prePhoto) {
		this.prePhoto = prePhoto;
	}

	public final void setAttachments(List attachmentsList) {
		attachments = attachmentsList;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	public final void setLocalPhoto(String localPhoto) {
		this.localPhoto = localPhoto;
	}

	public final int getCommentFlag() {
		return commentFlag;
	}

	public final void setTravelId(int travelId) {
		this.travelId = travelId;
	}

	public final void setLocalPrePhoto(String localPrePhoto) {
		this.localPrePhoto = localPrePhoto;
	}

	public final int getIsRequest() {
		return isRequest;
	}

	public final void setTeamUserId(int teamUserId) {
		this.teamUserId = teamUserId;
	}

	/**
	 * employeeTitle is separate from title, and setTitle never touches it, nor the other way
	 * round.
	 */
	public final void setEmployeeTitle(String employeeTitle) {
		this.employeeTitle = employeeTitle;
	}

	public final String getName() {
		return name;
	}

	/**
	 * setFlag leaves previousFlag unchanged; callers keep the pair in step by calling
	 * setPreviousFlag themselves.
	 */
	public final void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * travelDate is text, never parsed, so an invalid date is stored as given and string order
	 * need not match date order.
	 */
	public final void setTravelDate(String travelDate) {
		this.travelDate = travelDate;
	}

	public final String getPrePhoto() {
		return prePhoto;
	}

	public final void setPreviousFlag(int previousFlag) {
		this.previousFlag = previousFlag;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final int getId() {
		return id;
	}

	public final void setType(int type) {
		this.type = type;
	}

	/**
	 * simplified is stored independently of content, so setting content does not update it.
	 */
	public final void setSimplified(String simplified) {
		this.simplified = simplified;
	}

	public final int getLoginId() {
		return loginId;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	/**
	 * fromTable holds any string; no fixed set of values is enforced here.
	 */
	public final void setFromTable(String fromTable) {
		this.fromTable = fromTable;
	}

	public final int getTeamId() {
		return teamId;
	}

	public final void setProvince(String province) {
		this.province = province;
	}

	public final int getTravelId() {
		return travelId;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final String getTravelDate() {
		return travelDate;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getContent() {
		return content;
	}

	public final void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public final String getSimplified() {
		return simplified;
	}

	public final void setReceiveDate(String receiveDate) {
		this.receiveDate = receiveDate;
	}

	public final String getFromTable() {
		return fromTable;
	}

	public final String getProvince() {
		return province;
	}

	public final String getCity() {
		return city;
	}

	public final String getAddress() {
		return address;
	}

	public final String getCreateDate() {
		return createDate;
	}

	public final int getFlag() {
		return flag;
	}

	public final int getPreviousFlag() {
		return previousFlag;
	}

	public final int getType() {
		return type;
	}

	public final int getStatus() {
		return status;
	}

	public final String getReceiveDate() {
		return receiveDate;
	}

	/**
	 * Java serialization matches fields by name, so their order here has no effect. No
	 * serialVersionUID is declared, so the runtime derives one from the class shape and any member
	 * change alters it.
	 */
	private int commentFlag;
	/**
	 * Raw lists, so the compiler checks no element type and callers cast on read. Serialization
	 * succeeds only if each list and all its elements are Serializable.
	 */
	private List customers;
	private List colleagues;
	private List reviewers;
	private List attachments;
	private int id;
	private int loginId;
	private int teamId;
	private int travelId;
	private int teamUserId;
	private String title;
	private String travelDate;
	private String content;
	private String simplified;
	private String province;
	private String city;
	private String address;
	private String createDate;
	private String receiveDate;
	private int isRequest;
	private int flag;
	private int previousFlag;
	private int type;
	private String employeeTitle;
	private String name;
	private String fromTable;
	private String photo;
	private String prePhoto;
	private String localPhoto;
	private String localPrePhoto;
	/**
	 * status and flag are distinct ints, each read and written only through its own accessor.
	 */
	private int status;
}
