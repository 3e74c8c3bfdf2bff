/*
 * Carries a single updateTime string, which its getter and setter store and return unchanged.
 */
package cn.alvovia.api.params;

public class SegmentPm extends BaseHttpParam {
	private String updateTime;

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
