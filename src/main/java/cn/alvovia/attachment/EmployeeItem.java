/*
 * Serializable holder for a teamUserId, name, roleId, title, checked flag, pinyin and four photo
 * strings. Each accessor reads or writes a single field with no checks.
 */
package cn.alvovia.attachment;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any member change alters the derived one and makes older
 * serialized instances unreadable.
 */
public final class EmployeeItem  implements Serializable{
	private int teamUserId;
	private String name;
	/**
	 * checked starts false, so a new instance stays unchecked until setChecked(true) runs; the
	 * flag is serialized along with the rest of the state.
	 */
	private boolean checked;
	private int roleId;
	private String prePhoto;
	private String localPrePhoto;
	private String localPhoto;
	private String photo;
	private String pinyin;
	private String title;
	
	
	
	
	public final int  getTeamUserId( ){
		return teamUserId;
		}
	public final void setTeamUserId(int teamUserId){
		this.teamUserId=teamUserId;
		}
	public final void setName(String name){
		this.name=name;
		}
	public final void setChecked(boolean checked){
		this.checked=checked;
		}
	public final String getName( ){
		return name;
		}
	public final void setRoleId(int roleId){
		this.roleId=roleId;
		}
	public final void setTitle(String title){
		this.title=title;
		}
	public final String getTitle( ){
		return title;
		}
	public final void setPhoto(String photo){
		this.photo=photo;
		}
	public final int  getRoleId( ){
		return roleId;
		}
	public final void setPrePhoto(String prePhoto){
		this.prePhoto=prePhoto;
		}
	public final void setLocalPhoto(String localPhoto){
		this.localPhoto=localPhoto;
		}
	public final boolean isChecked( ){
		return checked;
		}
	public final String getPrePhoto( ){
		return prePhoto;
		}
	public final void setLocalPrePhoto(String localPrePhoto){
		this.localPrePhoto=localPrePhoto;
		}
	public final void setPinyin(String pinyin){
		this.pinyin=pinyin;
		}
	
}
