/*
 * Serializable holder that pairs file data with the widgets of one displayed row. The data is
 * string ids, urls, local paths, name, type, date, download id, size and mark. The widgets are a
 * progress bar, an icon, a title text, two buttons and a container. Accessors each read or write
 * one field with no checks, and state is a public int outside any accessor.
 */
package cn.alvovia.attachment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;

public final class FileRow implements Serializable{
	
	/**
	 * protected in a final class means package access, so same-package code may bypass the
	 * accessors. This field and the other widget fields below are not transient. Android views do
	 * not implement Serializable, so all of them must be null when the object is serialized, or
	 * writeObject throws NotSerializableException.
	 */
	protected ProgressBar loadingBar;
	private ImageView icon;
	protected TextView titleView;
	protected Button primaryButton;
	protected Button secondaryButton;
	protected RelativeLayout container;
	/**
	 * did and mid are Strings here, unlike the int ids in AttachmentView, so numeric ids have to
	 * be converted by whoever fills them.
	 */
	private String did;
	private String thumbUrl;
	private String url;
	private String fileName;
	private String localUrl;
	private String mid;
	private String fileType;
	private String createDate;
	private String localThumbUrl;
	private String downloadId;
	private int mark;
	/**
	 * An int caps the size at 2147483647, just under 2 GiB when counted in bytes.
	 */
	private int fileSize;
	/**
	 * Public with no accessor and starting at 0, so any code can change it directly.
	 */
	public int state=0;
	
	
	
	
	
	
	
	public final String getThumbUrl( ){
		return thumbUrl;
		}
	public final void setFileSize(int fileSize){
		this.fileSize=fileSize;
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
	public final void setThumbUrl(String thumbUrl){
		this.thumbUrl=thumbUrl;
		}
	public final String getUrl( ){
		return url;
		}
	public final void setMark(int mark){
		this.mark=mark;
		}
	public final void setSecondaryButton(Button secondaryButton){
		this.secondaryButton=secondaryButton;
		}
	public final void setUrl(String url){
		this.url=url;
		}
	public final String getLocalUrl( ){
		return localUrl;
		}
	public final void setLocalUrl(String localUrl){
		this.localUrl=localUrl;
		}
	public final String getLocalThumbUrl( ){
		return localThumbUrl;
		}
	public final void setLocalThumbUrl(String localThumbUrl){
		this.localThumbUrl=localThumbUrl;
		}
	public final String getFileName( ){
		return fileName;
		}
	public final void setFileName(String fileName){
		this.fileName=fileName;
		}
	public final int getFileSize( ){
		return fileSize;
		}
	public final void setFileType(String fileType){
		this.fileType=fileType;
		}
	public final String getFileType( ){
		return fileType;
		}
	public final void setDownloadId(String downloadId){
		this.downloadId=downloadId;
		}
	public final int getMark( ){
		return mark;
		}
	public final void setDid(String did){
		this.did=did;
		}
	public final String getDownloadId( ){
		return downloadId;
		}
	public final void setCreateDate(String createDate){
		this.createDate=createDate;
		}
	public final String getCreateDate( ){
		return createDate;
		}
	public final void setMid(String mid){
		this.mid=mid;
		}
	public final String getDid( ){
		return did;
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
	public final String getMid( ){
		return mid;
		}
	
}
