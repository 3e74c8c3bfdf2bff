/*
 * Queued receiver record made only of six int fields with direct accessors, so every field reads 0
 * until its setter runs.
 */
package cn.alvovia.entity;

import java.io.Serializable;

public class ReceiverQueueEntity implements Serializable{
  /**
   * foreignId and type are set independently; no check ties foreignId to any particular record or
   * type value.
   */
  private int foreignId;
  private int id;
  private int loginId;
  private int teamId;
  private int teamUserId;
  private int type;
  
  public int getForeignId() {
    return this.foreignId;
  }
  
  public int getId() {
    return this.id;
  }
  
  public int getLoginId() {
    return this.loginId;
  }
  
  public int getTeamId() {
    return this.teamId;
  }
  
  public int getTeamUserId() {
    return this.teamUserId;
  }
  
  public int getType() {
    return this.type;
  }
  
  public void setForeignId(int foreignId) {
    this.foreignId = foreignId;
  }
  
  public void setId(int id) {
    this.id = id;
  }
  
  public void setLoginId(int loginId) {
    this.loginId = loginId;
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
}
