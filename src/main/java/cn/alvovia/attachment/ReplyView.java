/*
 * Serializable holder for one reply: ids (id, mid, rid, loginId, teamUserId), a type, name, title,
 * content, dates as strings and four photo strings. Accessors read or write single fields with no
 * checks, so ints start at 0 and strings at null.
 */
package cn.alvovia.attachment;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the fields and methods, and any
 * member change makes earlier serialized copies unreadable.
 */
public final class ReplyView  implements Serializable{
	/**
	 * updateTime and sendDate are separate strings; setting one never changes the other, and
	 * neither is parsed.
	 */
	private String updateTime;
	private int loginId;
	private String name;
	private int type;
	private String sendDate;
	private String localPrePhoto;
	private String prePhoto;
	private String title;
	private int id;
	private int mid;
	private String content;
	private int rid;
	private int teamUserId;
	private String photo;
	private String localPhoto;
	
	
	
	public final void  setUpdateTime(String updateTime){
		this.updateTime=updateTime;
		}	
	public final void setLoginId(int loginId){
		this.loginId=loginId;
		}	
	public final void setName(String name){
		this.name=name;
		}	
	public final void setType(int type){
		this.type=type;
		}	
	public final String getSendDate( ){
		return sendDate;
		}	
	public final void setLocalPrePhoto(String localPrePhoto){
		this.localPrePhoto=localPrePhoto;
		}	
	public final void setPrePhoto(String prePhoto){
		this.prePhoto=prePhoto;
		}	
	public final void setTitle(String title){
		this.title=title;
		}	
	public final void setId(int id){
		this.id=id;
		}	
	public final void setMid(int mid){
		this.mid=mid;
		}	
	public final void setContent(String content){
		this.content=content;
		}	
	public final void setRid(int rid){
		this.rid=rid;
		}	
	public final void setTeamUserId(int teamUserId){
		this.teamUserId=teamUserId;
		}	
	public final void setPhoto(String photo){
		this.photo=photo;
		}	
	public final void setSendDate(String sendDate){
		this.sendDate=sendDate;
		}	
	public final int getType( ){
		return type;
		}	
	public final String getTitle( ){
		return title;
		}	
	public final String getContent( ){
		return content;
		}	
	public final String getName( ){
		return name;
		}	
	public final void setLocalPhoto(String localPhoto){
		this.localPhoto=localPhoto;
		}	
	public final String getPrePhoto( ){
		return prePhoto;
		}	
	
	
	
	
	
	
	
	
	
	
	

}
