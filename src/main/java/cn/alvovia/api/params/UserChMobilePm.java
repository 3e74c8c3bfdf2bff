/*
 * Holds two phone strings, mobile and chmobile, with a password and a code. The class keeps them
 * apart only by field, and nothing checks that the two numbers differ or are well formed.
 */
package cn.alvovia.api.params;

public class UserChMobilePm extends BaseHttpParam {
	private String mobile;
	private String password;
	private String chmobile;
	private String code;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getChmobile() {
		return chmobile;
	}

	public void setChmobile(String chmobile) {
		this.chmobile = chmobile;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
