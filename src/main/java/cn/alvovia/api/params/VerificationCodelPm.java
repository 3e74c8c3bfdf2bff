/*
 * Holds a mobile string and an int type; type reads 0 until set, and neither value is checked.
 */
package cn.alvovia.api.params;

public class VerificationCodelPm extends BaseHttpParam {
	private String mobile;
	private int type;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
