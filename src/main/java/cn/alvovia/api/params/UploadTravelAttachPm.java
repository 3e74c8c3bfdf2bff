/*
 * Upload parameters for a report attachment: holds the local file path along with ids,
 * credentials, a file name and a guid, and builds the request resource path. getResource uses only
 * mobile, pwd, teamId, the tId value and guid. teamUserId, queueId and fileName are reachable only
 * through their getters.
 */
package cn.alvovia.api.params;

public class UploadTravelAttachPm extends HttpParam {
	/**
	 * 上传报告附件
	 */

	private String filePath;
	private String mobile;
	private String pwd;
	private int teamId;
	private int teamUserId;
	private int tId;
	/**
	 * Not part of the resource path; exposed through its getter.
	 */
	private int queueId;
	private String fileName;
	private String guid;

	public String getFileName() {
		return fileName;
	}

	@Override
	public String getFilePath() {
		return filePath;
	}

	public String getGuid() {
		return guid;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPwd() {
		return pwd;
	}

	public int getQueueId() {
		return queueId;
	}

	@Override
	public String getResource() {
		// With mobile m, pwd p, teamId 3, tId 5 and guid g, the result is travel/m/p/3/5/g/1.0/2.
		// Ints left unset give 0 and strings left unset give null.
		StringBuffer sf = new StringBuffer();
		sf.append("travel/").append(mobile + "/").append(pwd + "/")
				.append(teamId + "/").append(tId + "/").append(guid + "/")
				.append("1.0/");
		sf.append("2");
		return sf.toString();
	}

	public int getTeamId() {
		return teamId;
	}

	public int getTeamUserId() {
		return teamUserId;
	}

	public int gettId() {
		return tId;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setQueueId(int queueId) {
		this.queueId = queueId;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	public void setTeamUserId(int teamUserId) {
		this.teamUserId = teamUserId;
	}

	public void settId(int tId) {
		this.tId = tId;
	}

}
