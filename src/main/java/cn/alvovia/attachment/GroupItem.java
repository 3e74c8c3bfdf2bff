/*
 * Serializable holder for a groupId, name, type, count and selected flag; accessors each read or
 * write one field, without checks.
 */
package cn.alvovia.attachment;

import java.io.Serializable;

public final class GroupItem  implements Serializable{
	private int groupId;
	/**
	 * selected starts false and count starts 0 until set, and a negative count is stored as given.
	 */
	private boolean selected;
	private int type;
	private String name;
	private int count;
	
	
	public final int  getGroupId( ){
		return groupId;
		}	
	public final void setGroupId(int groupId){
		this.groupId=groupId;
		}	
	public final void setName(String name){
		this.name=name;
		}	
	public final void setSelected(boolean selected){
		this.selected=selected;
		}	
	public final String getName( ){
		return name;
		}	
	public final void setType(int type){
		this.type=type;
		}	
	public final int  getCount( ){
		return count;
		}	
	public final void setCount(int count){
		this.count=count;
		}	
	public final boolean isSelected( ){
		return selected;
		}	
	
	
	
}
