/*
 * Holds one company record as mutable fields with plain accessors, declared after the methods. The
 * only non-scalar field is a raw List. No field is derived from another, so count is not computed
 * from customerList, and the two can disagree unless a caller sets both.
 */
package cn.alvovia.entity;

import java.io.Serializable;
import java.util.List;

public class CompanyEntity implements Serializable{
	public int getCompanyId() {
		return companyId;
	}

	public int getCount() {
		return count;
	}

	public String getCreateDate() {
		return createDate;
	}

	/**
	 * Returns the stored reference itself, so changes made through the returned list show up in
	 * this object.
	 */
	public List getCustomerList() {
		return customerList;
	}

	public int getId() {
		return id;
	}

	public int getLoginId() {
		return loginId;
	}

	public String getModifyDate() {
		return modifyDate;
	}

	public String getName() {
		return name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public int getTeamId() {
		return teamId;
	}

	public int getTeamUserId() {
		return teamUserId;
	}

	public int getType() {
		return type;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	
	/**
	 * Stores the caller's list reference without copying it; a null argument is kept, so
	 * getCustomerList can later return null.
	 */
	public void setCustomerList(List customerList) {
		this.customerList = customerList;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setLoginId(int loginId) {
		this.loginId = loginId;
	}
	
	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	
	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}
	
	public void setTeamUserId(int teamUserId) {
		this.teamUserId = teamUserId;
	}
	
	public void setType(int type) {
		this.type = type;
	}

	private int companyId;
	private int count;
	private String createDate;
	/**
	 * Raw List with no element type, so callers must cast elements and nothing checks types on
	 * insert.
	 */
	private List customerList;
	private int id;
	private int loginId;
	private String modifyDate;
	private String name;
	private String pinyin;
	private int teamId;
	private int teamUserId;
	private int type;
}
