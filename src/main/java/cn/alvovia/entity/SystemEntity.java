/*
 * Serializable key/value pair of strings plus an int id; setters store values unchanged, and id
 * has no getter here.
 */
package cn.alvovia.entity;

import java.io.Serializable;

public class SystemEntity implements Serializable {
	private int id;
	private String key;
	private String value;

	public void setId(int id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
