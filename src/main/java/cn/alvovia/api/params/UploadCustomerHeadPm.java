/*
 * Upload parameters for a customer head image: supplies the local file path and builds a
 * slash-separated resource path from the credentials, team id, the cId value and the file type.
 * The path is rebuilt from the current field values on each getResource call, so the setters must
 * run first.
 */
package cn.alvovia.api.params;

public class UploadCustomerHeadPm extends HttpParam {
	private String filePath;
	private String mobile;
	private String password;
	private int teamId;
	private int cId;

	private String fileType;

	@Override
	public String getFilePath() {
		return filePath;
	}

	public String getFileType() {
		return fileType;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPassword() {
		return password;
	}

	@Override
	public String getResource() {
		// With mobile m, password p, teamId 3, cId 7 and fileType jpg, the result is
		// client/m/p/3/7/jpg/1.0/2; an unset string field appears as null in its segment.
		StringBuffer sf = new StringBuffer();
		sf.append("client/").append(mobile + "/").append(password + "/")
				.append(teamId + "/").append(cId + "/").append(fileType + "/")
				.append("1.0/");
		sf.append("2");
		return sf.toString();
	}

	public int getTeamId() {
		return teamId;
	}

	public int getcId() {
		return cId;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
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

	public void setcId(int cId) {
		this.cId = cId;
	}

}
