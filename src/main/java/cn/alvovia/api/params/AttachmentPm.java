/*
 * Holds eleven string values that describe one attachment. Each value sits behind a plain getter
 * and setter that stores and returns the reference unchanged, with no checks. Every field reads
 * null until its setter runs. toString turns the object into JSON-style text using the escape
 * method inherited from BaseHttpParam.
 */
package cn.alvovia.api.params;

public class AttachmentPm extends BaseHttpParam {
	private String fileId;
	private String type;
	private String fileName;
	private String size;
	private String guid;
	private String flag;
	private String localUrl;
	private String localThumbUrl;
	private String url;
	private String thumbUrl;
	private String note;

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public String getLocalThumbUrl() {
		return localThumbUrl;
	}

	public void setLocalThumbUrl(String localThumbUrl) {
		this.localThumbUrl = localThumbUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * Writes every field as a quoted "name":"value" pair in declaration order, passing each value
	 * through the inherited escape first. The last pair, note, has no trailing comma, so the
	 * closing brace follows it directly. For example, with only fileId set to "5", the output
	 * starts {"fileId":" then escape("5") then ", and carries on through the other ten keys, whose
	 * values come from escape of null.
	 */
	@Override
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("{");
		str.append("\"fileId\":\"" + escape(fileId) + "\",");
		str.append("\"type\":\"" + escape(type) + "\",");
		str.append("\"fileName\":\"" + escape(fileName) + "\",");
		str.append("\"size\":\"" + escape(size) + "\",");
		str.append("\"guid\":\"" + escape(guid) + "\",");
		str.append("\"flag\":\"" + escape(flag) + "\",");
		str.append("\"localUrl\":\"" + escape(localUrl) + "\",");
		str.append("\"localThumbUrl\":\"" + escape(localThumbUrl) + "\",");
		str.append("\"url\":\"" + escape(url) + "\",");
		str.append("\"thumbUrl\":\"" + escape(thumbUrl) + "\",");
		str.append("\"note\":\"" + escape(note) + "\"");
		str.append("}");
		return str.toString();
	}
}
