/*
 * Describes one file attached to a travel record: remote and local paths for the file and its
 * thumbnail, its name, type, size, memo and creation time, plus int links to the team, the travel
 * entry and the login. All values are set and read directly; size and time are strings, so no unit
 * or format is enforced.
 */
package cn.alvovia.entity;

import java.io.Serializable;

/**
 * 游记资料
 */
public class TravelDataEntity implements Serializable{
	private int id;
	/**
	 * did and guid are stored as given, with no uniqueness or format check in this class.
	 */
	private int did;
	private String guid;
	private int teamId;
	private int travelId;
	private String thumbUrl;
	private String url;
	private String fileType;
	/**
	 * 文件大小
	 */
	private String fileSize;
	private String fileName;
	private String memo;
	
	/**
	 * The local pair is held apart from url and thumbUrl, and no setter fills one pair from the
	 * other, so a caller must set both pairs when both are needed.
	 */
	private String localUrl;
	private String localThumbUrl;
	
	private String createTime;
	private int loginId;
	public String getCreateTime() {
		return createTime;
	}
	public int getDid() {
		return did;
	}
	public String getFileName() {
		return fileName;
	}
	public String getFileSize() {
		return fileSize;
	}
	public String getFileType() {
		return fileType;
	}
	public String getGuid() {
		return guid;
	}
	public int getId() {
		return id;
	}
	public String getLocalThumbUrl() {
		return localThumbUrl;
	}
	public String getLocalUrl() {
		return localUrl;
	}
	public int getLoginId() {
		return loginId;
	}
	public String getMemo() {
		return memo;
	}
	public int getTeamId() {
		return teamId;
	}
	public String getThumbUrl() {
		return thumbUrl;
	}
	public int getTravelId() {
		return travelId;
	}
	public String getUrl() {
		return url;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setDid(int did) {
		this.did = did;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLocalThumbUrl(String localThumbUrl) {
		this.localThumbUrl = localThumbUrl;
	}
	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}
	public void setLoginId(int loginId) {
		this.loginId = loginId;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}
	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
	public void setTravelId(int travelId) {
		this.travelId = travelId;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
}
