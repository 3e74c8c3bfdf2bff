package cn.alvovia.attachment;

import android.widget.Button;
import android.widget.ProgressBar;

import java.io.Serializable;

public final class ViewState implements Serializable{
	private int position;
	private int total;
	private String label;
	private String subtitle;
	private String notice;
	private String summary;
	private String detail;
	private String footer;
	private String iconUrl;
	private String caption;
	private String code;
	private String tag;
	private String hint;
	private int width;
	private int height;
	private int mode;
	private int level;
	private int count;
	private int flag;
	protected ProgressBar progressBar;
	protected Button actionButton;
	private int rank;
	private String note;
	public int status=0;
	
	
	public final 	String getHint(){  
								return 	hint; 
																						}	
	public final 	void setWidth(int width){  
								this.	width=width; 
																						}	
	public final 	void setHint(String hint){  
								this.	hint=hint; 
																						}	
	public final 	int     getPosition(){  
								return 	position; 
																						}	
	public final 	void setHeight(int height){  
								this.	height=height; 
																						}	
	public final 	void setLabel(String label){  
								this.	label=label; 
																						}	
	public final 	int     getTotal(){  
								return 	total; 
																						}	
	public final 	void setCount(int count){  
								this.	count=count; 
																						}	
	public final 	void setSubtitle(String subtitle){  
								this.	subtitle=subtitle; 
																						}	
	public final 	String getLabel(){  
								return 	label; 
																						}	
	public final 	void setLevel(int level){  
								this.	level=level; 
																						}	
	public final 	void setNote(String note){  
								this.	note=note; 
																						}	
	public final 	String getSubtitle(){  
								return 	subtitle; 
																						}	
	public final 	void setPosition(int position){  
								this.	position=position; 
																						}	
	public final 	void setCode(String code){  
								this.	code=code; 
																						}	
	public final 	int     getRank(){  
								return 	rank; 
																						}	
	public final 	void setTotal(int total){  
								this.	total=total; 
																						}	
	public final 	void setNotice(String notice){  
								this.	notice=notice; 
																						}	
	public final 	String getCode(){  
								return 	code; 
																						}	
	public final 	void setRank(int rank){  
								this.	rank=rank; 
																						}	
	public final 	void setDetail(String detail){  
								this.	detail=detail; 
																						}	
	public final 	String getNotice(){  
								return 	notice; 
																						}	
	public final 	void setFlag(int flag){  
								this.	flag=flag; 
																						}	
	public final 	void setIconUrl(String iconUrl){  
								this.	iconUrl=iconUrl; 
																						}	
	public final 	Button getActionButton(){  
								return 	actionButton; 
																						}	
	public final 	void setMode(int mode){  
								this.	mode=mode; 
																						}	
	public final 	void setSummary(String summary){  
								this.	summary=summary; 
																						}	
	public final 	ProgressBar getProgressBar(){  
								return 	progressBar; 
																						}	
	public final 	void setCaption(String caption){  
								this.	caption=caption; 
																						}	
	public final 	String getDetail(){  
								return 	detail; 
																						}	
	public final 	void setFooter(String footer){  
								this.	footer=footer; 
																						}	
	public final 	String getIconUrl(){  
								return 	iconUrl; 
																						}	
	public final 	void setTag(String tag){  
								this.	tag=tag; 
																						}	
	public final 	String getSummary(){  
								return 	summary; 
																						}	
	public final 	String getFooter(){  
								return 	footer; 
																						}	
	public final 	int     getMode(){  
								return 	mode; 
																						}	
																						
																						
																						
}
