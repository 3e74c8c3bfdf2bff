/*
 * Carries one queued message as mutable fields with direct getters and setters and no logic. It
 * shares content, createDate, simplified, status, updateDate, mId and the id fields with the
 * message record. It uses int isMark and isReply plus title and userName, and has no attachment or
 * reply lists. Any conversion between the two must therefore be written field by field.
 */
package cn.alvovia.entity;

import java.io.Serializable;

public class MsgQueueEntity implements Serializable{
  private String content;
  private String createDate;
  /**
   * flag, isMark, isReply and status are plain ints; any value set is stored unchanged, and unset
   * ones read as 0.
   */
  private int flag;
  private int id;
  private int isMark;
  private int isReply;
  private int loginId;
  private int mId;
  private String simplified;
  private int status;
  private int teamId;
  private int teamUserId;
  private String title;
  /**
   * updateDate is a string set independently; no setter here refreshes it when other fields
   * change.
   */
  private String updateDate;
  private String userName;
  
  public String getContent() {
    return this.content;
  }
  
  public String getCreateDate() {
    return this.createDate;
  }
  
  public int getFlag() {
    return this.flag;
  }
  
  public int getId() {
    return this.id;
  }
  
  public int getIsMark() {
    return this.isMark;
  }
  
  public int getIsReply() {
    return this.isReply;
  }
  
  public int getLoginId() {
    return this.loginId;
  }
  
  public String getSimplified() {
    return this.simplified;
  }
  
  public int getStatus() {
    return this.status;
  }
  
  public int getTeamId() {
    return this.teamId;
  }
  
  public int getTeamUserId() {
    return this.teamUserId;
  }
  
  public String getTitle() {
    return this.title;
  }
  
  public String getUpdateDate() {
    return this.updateDate;
  }
  
  public String getUserName() {
    return this.userName;
  }
  
  public int getmId() {
    return this.mId;
  }
  
  public void setContent(String content) {
    this.content = content;
  }
  
  public void setCreateDate(String createDate) {
    this.createDate = createDate;
  }
  
  public void setFlag(int flag) {
    this.flag = flag;
  }
  
  public void setId(int id) {
    this.id = id;
  }
  
  public void setIsMark(int isMark) {
    this.isMark = isMark;
  }
  
  public void setIsReply(int isReply) {
    this.isReply = isReply;
  }
  
  public void setLoginId(int loginId) {
    this.loginId = loginId;
  }
  
  public void setSimplified(String simplified) {
    this.simplified = simplified;
  }
  
  public void setStatus(int status) {
    this.status = status;
  }
  
  public void setTeamId(int teamId) {
    this.teamId = teamId;
  }
  
  public void setTeamUserId(int teamUserId) {
    this.teamUserId = teamUserId;
  }
  
  public void setTitle(String title) {
    this.title = title;
  }
  
  public void setUpdateDate(String updateDate) {
    this.updateDate = updateDate;
  }
  
  public void setUserName(String userName) {
    this.userName = userName;
  }
  
  public void setmId(int mId) {
    this.mId = mId;
  }
}
