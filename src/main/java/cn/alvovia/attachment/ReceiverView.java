/*
 * Serializable holder for an id, name, title, createDate, teamUserId and review text; each
 * accessor reads or writes one field, with no checks.
 */
package cn.alvovia.attachment;

import java.io.Serializable;

public final class ReceiverView  implements Serializable {
	private int id;
	private String name;
	private String createDate;
	private String title;
	private int teamUserId;
	/**
	 * review is stored as given, so null, empty or long text all pass unchanged, and it reads null
	 * until setReview runs.
	 */
	private String review;

	public final String getCreateDate() {
		return createDate;
	}
	public final void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	
	public final void setId(int id) {
		this.id=id;
	}

	public final String getReview() {
		return review;
	}
	public final void setReview(String review) {
		this.review = review;
	}
	public final void setTeamUserId(int teamUserId) {
		this.teamUserId = teamUserId;
	}
	public final int getTeamUserId() {
		return teamUserId;
	}
	
	public final void setName(String name) {
		this.name=name;
	}

	public final String getName() {
		return name;
	}
	 public final void setTitle(String title){
				this.	title=title; 
		}
	public final String getTitle(){
    			return 	title; 
		   }
	
	
	
}
