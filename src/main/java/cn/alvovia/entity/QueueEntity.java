/*
 * Small queue entry made of an int queueId, flag and type and a String uploadType, each read and
 * written directly with no checks.
 */
package cn.alvovia.entity;

import java.io.Serializable;

public class QueueEntity implements Serializable{
	public int getFlag() {
		return flag;
	}

	public int getQueueId() {
		return queueId;
	}

	public int getType() {
		return type;
	}

	public String getUploadType() {
		return uploadType;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setQueueId(int queueId) {
		this.queueId = queueId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUploadType(String uploadType) {
		this.uploadType = uploadType;
	}

	private int flag;
	private int queueId;
	private int type;
	/**
	 * uploadType is text while type is an int; the two are set independently, and nothing keeps
	 * them consistent.
	 */
	private String uploadType;
}
