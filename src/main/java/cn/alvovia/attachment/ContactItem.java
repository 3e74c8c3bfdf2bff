package cn.alvovia.attachment;

import java.io.Serializable;

public final class ContactItem  implements Serializable{
	private int kind;
	private String title;
	private boolean checked;
	private int sort;
	private String mobile;
	private String department;
	private String email;
	private String avatar;
	private String memo;
	private String content;
	
	
	
	
	public final int  getKind( ){
		return kind;
		}
	public final void setKind(int kind){
		this.kind=kind;
		}
	public final void setTitle(String title){
		this.title=title;
		}
	public final void setChecked(boolean checked){
		this.checked=checked;
		}
	public final String getTitle( ){
		return title;
		}
	public final void setSort(int sort){
		this.sort=sort;
		}
	public final void setContent(String content){
		this.content=content;
		}
	public final String getContent( ){
		return content;
		}
	public final void setAvatar(String avatar){
		this.avatar=avatar;
		}
	public final int  getSort( ){
		return sort;
		}
	public final void setMobile(String mobile){
		this.mobile=mobile;
		}
	public final void setEmail(String email){
		this.email=email;
		}
	public final boolean isChecked( ){
		return checked;
		}
	public final String getMobile( ){
		return mobile;
		}
	public final void setDepartment(String department){
		this.department=department;
		}
	public final void setMemo(String memo){
		this.memo=memo;
		}
	
}
