/*
 * Holds a new user's name, mobile, email and title, and renders them as a JSON object in toString,
 * with each value passed through the inherited escaper.
 */
package cn.alvovia.api.params;

public class SubUserInvitationPm extends BaseHttpParam {
	private String newName;
	private String newMobile;
	private String newEmail;
	private String newTitle;

	public String getNewEmail() {
		return newEmail;
	}

	public String getNewMobile() {
		return newMobile;
	}

	public String getNewName() {
		return newName;
	}

	public String getNewTitle() {
		return newTitle;
	}

	public void setNewEmail(String newEmail) {
		this.newEmail = newEmail;
	}

	public void setNewMobile(String newMobile) {
		this.newMobile = newMobile;
	}

	public void setNewName(String newName) {
		this.newName = newName;
	}

	public void setNewTitle(String newTitle) {
		this.newTitle = newTitle;
	}

	@Override
	public String toString() {
		// Keys are written in a fixed order and each value sits inside quotes. A null field
		// therefore comes out as the quoted text null. A name containing a quote is written with
		// that quote preceded by a backslash.
		StringBuffer str = new StringBuffer();
		str.append("{");
		str.append("\"newName\":\"" + escape(newName) + "\",");
		str.append("\"newMobile\":\"" + escape(newMobile) + "\",");
		str.append("\"newEmail\":\"" + escape(newEmail) + "\",");
		// The last pair has no trailing comma, so the object stays valid JSON.
		str.append("\"newTitle\":\"" + escape(newTitle) + "\"");
		str.append("}");
		return str.toString();
	}
}
