/*
 * Carries one queued attachment as mutable fields with direct getters and setters and no logic
 * between them. Compared with the attachment record it adds flag, foreignId, mtId, note,
 * teamUserId and type. It lacks mid, downloadId, thumbDownloadId, mark and markDate. Copying
 * between the two types therefore has to map fields by hand. Strings stay null and ints stay 0
 * until a setter runs.
 */
package cn.alvovia.entity;

import java.io.Serializable;

public class AttachmentQueueEntity implements Serializable{
  private String createDate;
  private String did;
  private String fileName;
  /**
   * Kept as a String, unlike the int size on the attachment record, so moving a value across needs
   * a parse that can fail on empty or non-numeric text.
   */
  private String fileSize;
  private String fileType;
  /**
   * flag and type are plain ints with no range check; any value a caller sets is stored as is.
   */
  private int flag;
  /**
   * foreignId is set independently of id; nothing in this class ties it to another record.
   */
  private int foreignId;
  private String guid;
  private int id;
  private int loginId;
  private int mtId;
  private String note;
  private int teamId;
  private int teamUserId;
  private String thumbUrl;
  private int type;
  private String url;
  private String localUrl;
  private String localThumbUrl;
  
  public String getCreateDate() {
    return this.createDate;
  }
  
  public String getDid() {
    return this.did;
  }
  
  public String getFileName() {
    return this.fileName;
  }
  
  public String getFileSize() {
    return this.fileSize;
  }
  
  public String getFileType() {
    return this.fileType;
  }
  
  public int getFlag() {
    return this.flag;
  }
  
  public int getForeignId() {
    return this.foreignId;
  }
  
  public String getGuid() {
    return this.guid;
  }
  
  public int getId() {
    return this.id;
  }
  
  public String getLocalThumbUrl() {
    return this.localThumbUrl;
  }
  
  public String getLocalUrl() {
    return this.localUrl;
  }
  
  public int getLoginId() {
    return this.loginId;
  }
  
  public int getMtId() {
    return this.mtId;
  }
  
  public String getNote() {
    return this.note;
  }
  
  public int getTeamId() {
    return this.teamId;
  }
  
  public int getTeamUserId() {
    return this.teamUserId;
  }
  
  public String getThumbUrl() {
    return this.thumbUrl;
  }
  
  public int getType() {
    return this.type;
  }
  
  public String getUrl() {
    return this.url;
  }
  
  public void setCreateDate(String createDate) {
    this.createDate = createDate;
  }
  
  public void setDid(String did) {
    this.did = did;
  }
  
  public void setFileName(String fileName) {
    this.fileName = fileName;
  }
  
  public void setFileSize(String fileSize) {
    this.fileSize = fileSize;
  }
  
  public void setFileType(String fileType) {
    this.fileType = fileType;
  }
  
  public void setFlag(int flag) {
    this.flag = flag;
  }
  
  public void setForeignId(int foreignId) {
    this.foreignId = foreignId;
  }
  
  public void setGuid(String guid) {
    this.guid = guid;
  }
  
  public void setId(int id) {
    this.id = id;
  }
  
  public void setLocalThumbUrl(String localThumbUrl) {
    this.localThumbUrl = localThumbUrl;
  }
  
  public void setLocalUrl(String localUrl) {
    this.localUrl = localUrl;
  }
  
  public void setLoginId(int loginId) {
    this.loginId = loginId;
  }
  
  public void setMtId(int mtId) {
    this.mtId = mtId;
  }
  
  public void setNote(String note) {
    this.note = note;
  }
  
  public void setTeamId(int teamId) {
    this.teamId = teamId;
  }
  
  public void setTeamUserId(int teamUserId) {
    this.teamUserId = teamUserId;
  }
  
  public void setThumbUrl(String thumbUrl) {
    this.thumbUrl = thumbUrl;
  }
  
  public void setType(int type) {
    this.type = type;
  }
  
  public void setUrl(String url) {
    this.url = url;
  }
}
