/*
 * Mutable holder for one contact row: title, id, name, mobile, email, company, a sort key and a
 * joined flag for selection state. Fields start as null, zero or false and are filled in one by
 * one through setters. The class itself validates nothing.
 */
package cn.alvovia.util;

/**
 * @category 联系人通用类,用于保存联系人信息和选中状态
 */
public final class ContactItem {
	// 联系人的标题
	private String title;
	// 联系人的ID
	private int contactId;
	// 是否已加入
	private boolean joined;
	// 姓名
	private String name;
	// 手机号
	private String mobile;
		
	private String email;
	private String company;
	/**
	 * Stored as given; the class does no ordering of its own.
	 */
	private String sortKey;

	public String getTitle() {
		return title;
	}

	public void setContactId(int anIndex) {
		contactId = anIndex;
	}

	public void setTitle(String aTitle) {
		title = aTitle;
	}

	public void setJoined(boolean is) {
		joined = is;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}


	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public boolean isJoined() {
		return joined;
	}
	
	public String getSortKey() {
		return sortKey;
	}
	
}
