/*
 * Upload parameters for a user head image: supplies the local file path and builds a resource path
 * from mobile, password and file type only.
 */
package cn.alvovia.api.params;

public class UploadUserHeadPm extends HttpParam {
	private String filePath;
	private String mobile;
	private String password;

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
		// There is no team or id segment here; for example mobile m, password p and fileType png
		// give user/m/p/png/1.0/2.
		StringBuffer sf = new StringBuffer();
		sf.append("user/").append(mobile + "/").append(password + "/")
				.append(fileType + "/").append("1.0/");
		sf.append("2");
		return sf.toString();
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

}
