/*
 * Holds one attachment record as plain mutable state: each getter returns its field and each
 * setter overwrites it, with no validation, derivation or cross-field checks. Until a setter runs,
 * String fields read back as null and int fields as 0, so an id that was never set cannot be told
 * apart from a stored 0. The class implements Serializable but declares no serialVersionUID, so
 * the JVM computes one from the class shape. Adding, removing or retyping a field therefore stops
 * copies serialized before the change from being read back.
 */
package cn.alvovia.entity;

import java.io.Serializable;

public class AttachmentEntity implements Serializable{
  private String createDate;
  private String did;
  private String fileName;
  /**
   * Stored as an int, so a size above Integer.MAX_VALUE (about 2 GB) cannot be held here; the
   * queued attachment record keeps the same field as a String instead.
   */
  private int fileSize;
  private String fileType;
  private String guid;
  private int id;
  private int loginId;
  private int mid;
  private int teamId;
  /**
   * thumbUrl, url, downloadId, thumbDownloadId, localThumbUrl and localUrl are independent
   * strings; setting one never updates another, so callers must keep related pairs in step
   * themselves.
   */
  private String thumbUrl;
  private String url;
  private String downloadId;
  private String thumbDownloadId;
  private String localThumbUrl;
  private String localUrl;
  /**
   * mark and markDate are set separately; nothing here clears or refreshes markDate when mark
   * changes.
   */
  private int mark;
  private String markDate;
  
  public String getCreateDate() {
    return this.createDate;
  }
  
  public String getDid() {
    return this.did;
  }

  public String getDownloadId() {
    return this.downloadId;
  }
  
  public String getFileName() {
    return this.fileName;
  }
  
  public int getFileSize() {
    return this.fileSize;
  }
  
  public String getFileType() {
    return this.fileType;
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
  
  public int getMark() {
    return this.mark;
  }
  
  public String getMarkDate() {
    return this.markDate;
  }
  
  public int getMid() {
    return this.mid;
  }
  
  public int getTeamId() {
    return this.teamId;
  }
  
  public String getThumbDownloadId() {
    return this.thumbDownloadId;
  }
  
  public String getThumbUrl() {
    return this.thumbUrl;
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

  public void setDownloadId(String downloadId) {
    this.downloadId = downloadId;
  }
  
  public void setFileName(String fileName) {
    this.fileName = fileName;
  }
  
  public void setFileSize(int fileSize) {
    this.fileSize = fileSize;
  }
  
  public void setFileType(String fileType) {
    this.fileType = fileType;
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
  
  public void setMark(int mark) {
    this.mark = mark;
  }
  
  public void setMarkDate(String markDate) {
    this.markDate = markDate;
  }
  
  public void setMid(int mid) {
    this.mid = mid;
  }
  
  public void setTeamId(int teamId) {
    this.teamId = teamId;
  }
  
  public void setThumbDownloadId(String thumbDownloadId) {
    this.thumbDownloadId = thumbDownloadId;
  }
  
  public void setThumbUrl(String thumbUrl) {
    this.thumbUrl = thumbUrl;
  }
  
  public void setUrl(String url) {
    this.url = url;
  }
}
