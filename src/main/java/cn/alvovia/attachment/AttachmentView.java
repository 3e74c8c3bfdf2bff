/*
 * Mutable, serializable record for one attachment. It stores ids, a guid, a file name, urls and
 * local paths, a download id, a size, a type, dates and a note, plus two widget references and a
 * public status int. Each accessor reads or writes exactly one field, with no checks or
 * conversions, so unset ints read 0 and unset strings read null.
 */
package cn.alvovia.attachment;

import android.widget.Button;
import android.widget.ProgressBar;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding or
 * removing a member changes it, and copies serialized earlier then fail to read with
 * InvalidClassException.
 */
public final class AttachmentView implements Serializable{
	private int mtId;
	private int did;
	private String guid;
	private String fileName;
	private String url;
	private String localThumbUrl;
	private String thumbUrl;
	private String downloadId;
	private String localUrl;
	/**
	 * markDate and createDate are kept as unparsed strings, so their format is whatever the setter
	 * was given, and string order need not match date order.
	 */
	private String markDate;
	private String fileType;
	private String tableName;
	private String note;
	private int id;
	private int loginId;
	private int flag;
	private int foreignId;
	private int teamId;
	private int mark;
	/**
	 * protected in a final class amounts to package access; with a getter and no setter, only code
	 * in cn.alvovia.attachment can assign this. The field is not transient, so serialization
	 * writes it. Android widgets do not implement Serializable, so this and actionButton must be
	 * null then, or writeObject throws NotSerializableException.
	 */
	protected ProgressBar progressBar;
	protected Button actionButton;
	/**
	 * An int holds at most 2147483647, so a byte count above about 2 GB cannot be stored here
	 * without overflow.
	 */
	private int fileSize;
	private String createDate;
	/**
	 * Public and unguarded: any class can read or write it directly, it starts at 0, and no
	 * accessor touches it.
	 */
	public int status=0;
	
	
	public final 	String getNote(){  
								return 	note; 
																						}	
	public final 	void setId(int id){  
								this.	id=id; 
																						}	
	public final 	void setNote(String note){  
								this.	note=note; 
																						}	
	public final 	int     getMtId(){  
								return 	mtId; 
																						}	
	public final 	void setLoginId(int loginId){  
								this.	loginId=loginId; 
																						}	
	public final 	void setGuid(String guid){  
								this.	guid=guid; 
																						}	
	public final 	int     getDid(){  
								return 	did; 
																						}	
	public final 	void setTeamId(int teamId){  
								this.	teamId=teamId; 
																						}	
	public final 	void setFileName(String fileName){  
								this.	fileName=fileName; 
																						}	
	public final 	String getGuid(){  
								return 	guid; 
																						}	
	public final 	void setForeignId(int foreignId){  
								this.	foreignId=foreignId; 
																						}	
	public final 	void setCreateDate(String createDate){  
								this.	createDate=createDate; 
																						}	
	public final 	String getFileName(){  
								return 	fileName; 
																						}	
	public final 	void setMtId(int mtId){  
								this.	mtId=mtId; 
																						}	
	public final 	void setFileType(String fileType){  
								this.	fileType=fileType; 
																						}	
	public final 	int     getFileSize(){  
								return 	fileSize; 
																						}	
	public final 	void setDid(int did){  
								this.	did=did; 
																						}	
	public final 	void setUrl(String url){  
								this.	url=url; 
																						}	
	public final 	String getFileType(){  
								return 	fileType; 
																						}	
	public final 	void setFileSize(int fileSize){  
								this.	fileSize=fileSize; 
																						}	
	public final 	void setThumbUrl(String thumbUrl){  
								this.	thumbUrl=thumbUrl; 
																						}	
	public final 	String getUrl(){  
								return 	url; 
																						}	
	public final 	void setMark(int mark){  
								this.	mark=mark; 
																						}	
	public final 	void setLocalUrl(String localUrl){  
								this.	localUrl=localUrl; 
																						}	
	public final 	Button getActionButton(){  
								return 	actionButton; 
																						}	
	public final 	void setFlag(int flag){  
								this.	flag=flag; 
																						}	
	public final 	void setLocalThumbUrl(String localThumbUrl){  
								this.	localThumbUrl=localThumbUrl; 
																						}	
	public final 	ProgressBar getProgressBar(){  
								return 	progressBar; 
																						}	
	public final 	void setMarkDate(String markDate){  
								this.	markDate=markDate; 
																						}	
	public final 	String getThumbUrl(){  
								return 	thumbUrl; 
																						}	
	public final 	void setDownloadId(String downloadId){  
								this.	downloadId=downloadId; 
																						}	
	public final 	String getLocalUrl(){  
								return 	localUrl; 
																						}	
	public final 	void setTableName(String tableName){  
								this.	tableName=tableName; 
																						}	
	public final 	String getLocalThumbUrl(){  
								return 	localThumbUrl; 
																						}	
	public final 	String getDownloadId(){  
								return 	downloadId; 
																						}	
	public final 	int     getFlag(){  
								return 	flag; 
																						}	
																						
																						
																						
}
