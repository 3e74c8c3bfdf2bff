package cn.alvovia.attachment;

import java.io.Serializable;
import java.util.List;

public final class TeamMemberInfo  implements Serializable{
	private int count;
	private int priority;
	private String tag;
	private String description;
	private String subject;
	private String avatarUrl;
	private String birthday;
	private int teamId;
	private int userId;
	private String signature;
	private String nickname;
	private String address;
	private String mobile;
	private int gender;
	private String realName;
	private int status;
	private int roleId;
	private int level;
	private int score;
	private String remark;
	private List members;
	private List histories;
	private String source;
	private int sortNo;
	private int deptId;
	private List groups;
	
	
	
	
	
	
	
	public final List  getGroups( ){
		return groups;
		}	
	public final void setTeamId(int teamId){
		this.teamId=teamId;
		}	
	public final void setRemark(String remark){
		this.remark=remark;
		}	
	public final void setGroups(List groups){
		this.groups=groups;
		}	
	public final String getRemark( ){
		return remark;
		}	
	public final void setRoleId(int roleId){
		this.roleId=roleId;
		}	
	public final void setSubject(String subject){
		this.subject=subject;
		}	
	public final void setMembers(List members){
		this.members=members;
		}	
	public final String getDescription( ){
		return description;
		}	
	public final void setDeptId(int deptId){
		this.deptId=deptId;
		}	
	public final void setDescription(String description){
		this.description=description;
		}	
	public final void setHistories(List histories){
		this.histories=histories;
		}	
	public final int  getTeamId( ){
		return teamId;
		}	
	public final void setLevel(int level){
		this.level=level;
		}	
	public final void setTag(String tag){
		this.tag=tag;
		}	
	public final int  getRoleId( ){
		return roleId;
		}	
	public final void setScore(int score){
		this.score=score;
		}	
	public final void setSource(String source){
		this.source=source;
		}	
	public final int  getDeptId( ){
		return deptId;
		}	
	public final void setSortNo(int sortNo){
		this.sortNo=sortNo;
		}	
	public final void setNickname(String nickname){
		this.nickname=nickname;
		}	
	public final String getNickname( ){
		return nickname;
		}	
	public final void setGender(int gender){
		this.gender=gender;
		}	
	public final void setRealName(String realName){
		this.realName=realName;
		}	
	public final String getRealName( ){
		return realName;
		}	
	public final void setStatus(int status){
		this.status=status;
		}	
	public final void setMobile(String mobile){
		this.mobile=mobile;
		}	
	public final String getMobile( ){
		return mobile;
		}	
	public final void setPriority(int priority){
		this.priority=priority;
		}	
	public final void setSignature(String signature){
		this.signature=signature;
		}	
	public final String getSignature( ){
		return signature;
		}	
	public final void setUserId(int userId){
		this.userId=userId;
		}	
	public final void setBirthday(String birthday){
		this.birthday=birthday;
		}	
	public final int  getLevel( ){
		return level;
		}	
	public final void setCount(int count){
		this.count=count;
		}	
	public final void setAvatarUrl(String avatarUrl){
		this.avatarUrl=avatarUrl;
		}	
	public final int  getScore( ){
		return score;
		}	
	public final void setAddress(String address){
		this.address=address;
		}	
	public final String getBirthday( ){
		return birthday;
		}	
	public final int  getSortNo( ){
		return sortNo;
		}	
	public final int  getGender( ){
		return gender;
		}	
	public final int  getStatus( ){
		return status;
		}	
	public final int  getPriority( ){
		return priority;
		}	
	public final String getAvatarUrl( ){
		return avatarUrl;
		}	
	public final List  getMembers( ){
		return members;
		}	
	public final List  getHistories( ){
		return histories;
		}	
	public final String getAddress( ){
		return address;
		}	
	public final int  getUserId( ){
		return userId;
		}	
	public final int  getCount( ){
		return count;
		}	
	
	
	
	
	
	
}
