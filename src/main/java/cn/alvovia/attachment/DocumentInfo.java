package cn.alvovia.attachment;

import java.io.Serializable;

public final class DocumentInfo  implements Serializable {
	private int serial;
	private String label;
	private String title;
	private String path;
	private int version;
	private String text;

	public final String getTitle() {
		return title;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	
	public final void setSerial(int serial) {
		this.serial=serial;
	}

	public final String getText() {
		return text;
	}
	public final void setText(String text) {
		this.text = text;
	}
	public final void setVersion(int version) {
		this.version = version;
	}
	public final int getVersion() {
		return version;
	}
	
	public final void setLabel(String label) {
		this.label=label;
	}

	public final String getLabel() {
		return label;
	}
	 public final void setPath(String path){
				this.	path=path; 
		}
	public final String getPath(){
    			return 	path; 
		   }
	
	
	
}
