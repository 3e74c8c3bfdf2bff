/*
 * Links a group id to a team member through five int fields with direct accessors and no checks.
 */
package cn.alvovia.entity;

import java.io.Serializable;

public class GroupUserEntity  implements Serializable{
  /**
   * Every field is an int, so one that was never set reads as 0, indistinguishable from a stored
   * 0.
   */
  private int groupId;
  private int id;
  private int loginId;
  private int teamId;
  private int teamUserId;
  
  public int getGroupId() {
    return this.groupId;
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
  
  public int getTeamuUserId() {
    return this.teamUserId;
  }
  
  public void setGroupId(int groupId) {
    this.groupId = groupId;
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
}
