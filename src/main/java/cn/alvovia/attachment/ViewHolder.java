package cn.alvovia.attachment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;

public final class ViewHolder implements Serializable{
	
	protected ProgressBar loadingBar;
	private ImageView icon;
	protected TextView titleView;
	protected Button primaryButton;
	protected Button secondaryButton;
	protected RelativeLayout container;
	private String key;
	private String headline;
	private String subhead;
	private String tip;
	private String badge;
	private String extra;
	private String note;
	private String url;
	private String prompt;
	private String link;
	private int priority;
	private int number;
	public int state=0;
	
	
	
	
	
	
	
	public final String getHeadline( ){
		return headline;
		}
	public final void setNumber(int number){
		this.number=number;
		}
	public final void setPrimaryButton(Button primaryButton){
		this.primaryButton=primaryButton;
		}
	public final void setIcon(ImageView icon){
		this.icon=icon;
		}
	public final void setLoadingBar(ProgressBar loadingBar){
		this.loadingBar=loadingBar;
		}
	public final void setContainer(RelativeLayout container){
		this.container=container;
		}
	public final void setTitleView(TextView titleView){
		this.titleView=titleView;
		}
	public final void setHeadline(String headline){
		this.headline=headline;
		}
	public final String getSubhead( ){
		return subhead;
		}
	public final void setPriority(int priority){
		this.priority=priority;
		}
	public final void setSecondaryButton(Button secondaryButton){
		this.secondaryButton=secondaryButton;
		}
	public final void setSubhead(String subhead){
		this.subhead=subhead;
		}
	public final String getBadge( ){
		return badge;
		}
	public final void setBadge(String badge){
		this.badge=badge;
		}
	public final String getPrompt( ){
		return prompt;
		}
	public final void setPrompt(String prompt){
		this.prompt=prompt;
		}
	public final String getTip( ){
		return tip;
		}
	public final void setTip(String tip){
		this.tip=tip;
		}
	public final int getNumber( ){
		return number;
		}
	public final void setNote(String note){
		this.note=note;
		}
	public final String getNote( ){
		return note;
		}
	public final void setLink(String link){
		this.link=link;
		}
	public final int getPriority( ){
		return priority;
		}
	public final void setKey(String key){
		this.key=key;
		}
	public final String getLink( ){
		return link;
		}
	public final void setUrl(String url){
		this.url=url;
		}
	public final String getUrl( ){
		return url;
		}
	public final void setExtra(String extra){
		this.extra=extra;
		}
	public final String getKey( ){
		return key;
		}
	public final ProgressBar getLoadingBar( ){
		return loadingBar;
		}
	public final RelativeLayout getContainer( ){
		return container;
		}
	public final Button getPrimaryButton( ){
		return primaryButton;
		}
	public final TextView getTitleView( ){
		return titleView;
		}
	public final ImageView getIcon( ){
		return icon;
		}
	public final String getExtra( ){
		return extra;
		}
	
}
