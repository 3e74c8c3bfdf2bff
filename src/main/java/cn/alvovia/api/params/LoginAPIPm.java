/*
 * Holds the values sent with a login request: device version, device token, OS version, app
 * version, mobile and password credentials, a pixel string and an integer type. Callers fill the
 * fields through the setters and read them back unchanged, because no validation or serialization
 * happens in this class.
 */
package cn.alvovia.api.params;

public class LoginAPIPm extends BaseHttpParam {
	private String devVersion;
	private String devToken;
	private String osVersion;
	private String appVersion;
	private String mobile;
	private String password;
	private String pixel;
	/**
	 * Primitive, so an unset type reads as 0 rather than null.
	 */
	private int type;

	public String getAppVersion() {
		return appVersion;
	}

	public String getDevToken() {
		return devToken;
	}

	public String getDevVersion() {
		return devVersion;
	}

	public String getMobile() {
		return mobile;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getPassword() {
		return password;
	}

	public String getPixel() {
		return pixel;
	}

	public int getType() {
		return type;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setDevToken(String devToken) {
		this.devToken = devToken;
	}

	public void setDevVersion(String devVersion) {
		this.devVersion = devVersion;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPixel(String pixel) {
		this.pixel = pixel;
	}

	public void setType(int type) {
		this.type = type;
	}

}
