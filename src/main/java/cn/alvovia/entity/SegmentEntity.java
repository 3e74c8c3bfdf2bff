/*
 * Holds one segment record (an int id, a portion string and an update time string), exposed
 * through direct getters and setters with no checks.
 */
package cn.alvovia.entity;

import java.io.Serializable;

/**
 * 发言断点
 *
 */
public class SegmentEntity implements Serializable{
	private int id;
	private String updateTime;
	private String portion;
	public int getId() {
		return id;
	}
	public String getPortion() {
		return portion;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setPortion(String portion) {
		this.portion = portion;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
}
