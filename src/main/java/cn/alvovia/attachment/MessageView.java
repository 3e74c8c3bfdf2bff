/*
 * Serializable holder for one message. It holds ids (id, mid, queueId, teamUserId), texts, photo
 * strings, dates kept as strings, status ints and three raw lists for replies, attachments and
 * receivers. Every accessor reads or writes one field and nothing is checked, so unset ints read 0
 * and unset strings and lists read null.
 */
package cn.alvovia.attachment;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared; the runtime derives one from the class shape, so any added or
 * removed member makes earlier serialized instances unreadable.
 */
public final class MessageView  implements Serializable{
	private int type;
	private int flag;
	private String localPhoto;
	private String prePhoto;
	private String photo;
	private String receiverName;
	private String content;
	private int id;
	private int roleId;
	private String simplified;
	private String name;
	/**
	 * Dates are plain strings, never parsed here, so comparing them orders by text, not by time,
	 * unless their format happens to sort that way.
	 */
	private String updateDate;
	private String createDate;
	/**
	 * previousStatus sits beside status, but no method here copies one into the other; callers set
	 * each one themselves.
	 */
	private int previousStatus;
	private String title;
	private int queueId;
	private int mid;
	private int mark;
	/**
	 * isRequest is an int, not a boolean, so any value is accepted and kept.
	 */
	private int isRequest;
	private String receiveDate;
	/**
	 * Raw lists, so the compiler checks no element type and callers cast on read. For
	 * serialization to succeed, each list and every element in it must be Serializable.
	 */
	private List replies;
	private List attachments;
	private String localPrePhoto;
	private int status;
	private int teamUserId;
	private List receivers;
	
	
	
	
	
	
	
	public final List  getReceivers( ){
		return receivers;
		}	
	public final void setId(int id){
		this.id=id;
		}	
	public final void setReceiveDate(String receiveDate){
		this.receiveDate=receiveDate;
		}	
	/**
	 * setReceivers, setReplies and setAttachments keep the caller's list object, not a copy, so
	 * edits made through the getter or through the original list are seen by both.
	 */
	public final void setReceivers(List receivers){
		this.receivers=receivers;
		}	
	public final String getReceiveDate( ){
		return receiveDate;
		}	
	public final void setMid(int mid){
		this.mid=mid;
		}	
	public final void setPhoto(String photo){
		this.photo=photo;
		}	
	public final void setReplies(List replies){
		this.replies=replies;
		}	
	public final String getPrePhoto( ){
		return prePhoto;
		}	
	public final void setTeamUserId(int teamUserId){
		this.teamUserId=teamUserId;
		}	
	public final void setPrePhoto(String prePhoto){
		this.prePhoto=prePhoto;
		}	
	public final void setAttachments(List attachments){
		this.attachments=attachments;
		}	
	public final int  getId( ){
		return id;
		}	
	public final void setMark(int mark){
		this.mark=mark;
		}	
	public final void setLocalPhoto(String localPhoto){
		this.localPhoto=localPhoto;
		}	
	public final int  getMid( ){
		return mid;
		}	
	public final void setIsRequest(int isRequest){
		this.isRequest=isRequest;
		}	
	public final void setLocalPrePhoto(String localPrePhoto){
		this.localPrePhoto=localPrePhoto;
		}	
	public final int  getTeamUserId( ){
		return teamUserId;
		}	
	public final void setStatus(int status){
		this.status=status;
		}	
	public final void setName(String name){
		this.name=name;
		}	
	public final String getName( ){
		return name;
		}	
	public final void setPreviousStatus(int previousStatus){
		this.previousStatus=previousStatus;
		}	
	public final void setTitle(String title){
		this.title=title;
		}	
	public final String getTitle( ){
		return title;
		}	
	public final void setQueueId(int queueId){
		this.queueId=queueId;
		}	
	public final void setCreateDate(String createDate){
		this.createDate=createDate;
		}	
	public final String getCreateDate( ){
		return createDate;
		}	
	public final void setFlag(int flag){
		this.flag=flag;
		}	
	public final void setSimplified(String simplified){
		this.simplified=simplified;
		}	
	public final String getSimplified( ){
		return simplified;
		}	
	public final void setRoleId(int roleId){
		this.roleId=roleId;
		}	
	public final void setContent(String content){
		this.content=content;
		}	
	public final int  getMark( ){
		return mark;
		}	
	public final void setType(int type){
		this.type=type;
		}	
	public final void setReceiverName(String receiverName){
		this.receiverName=receiverName;
		}	
	public final int  getIsRequest( ){
		return isRequest;
		}	
	public final void setUpdateDate(String updateDate){
		this.updateDate=updateDate;
		}	
	public final String getContent( ){
		return content;
		}	
	public final int  getStatus( ){
		return status;
		}	
	public final int  getPreviousStatus( ){
		return previousStatus;
		}	
	public final int  getQueueId( ){
		return queueId;
		}	
	public final int  getFlag( ){
		return flag;
		}	
	public final String getReceiverName( ){
		return receiverName;
		}	
	public final List  getReplies( ){
		return replies;
		}	
	public final List  getAttachments( ){
		return attachments;
		}	
	public final String getUpdateDate( ){
		return updateDate;
		}	
	public final int  getRoleId( ){
		return roleId;
		}	
	public final int  getType( ){
		return type;
		}	
	
	
	
	
	
	
}
