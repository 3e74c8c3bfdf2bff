/*
 * Serializable holder for one position entry: a login id plus address, city, province and
 * creation-date strings, each read and written directly. There is no id field, and createDate is
 * stored as unparsed text, so ordering entries by time depends on the string format the caller
 * uses.
 */
package cn.alvovia.entity;

import java.io.Serializable;

public class HistoryPositionEntity implements Serializable {
	private int loginId;
	private String address;
	private String city;
	private String province;
	private String createDate;

	public int getLoginId() {
		return loginId;
	}

	public void setLoginId(int loginId) {
		this.loginId = loginId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
