package cn.alvovia.attachment;

import java.io.Serializable;

public final class QueryParams  implements Serializable{
	private String keyword;
	private int statusCode;
	private String orderBy;
	private int maxRows;
	private String summary;
	private String query;
	private String endDate;
	private String filter;
	private int kindCode;
	private int pageIndex;
	private String sortField;
	private int rowCount;
	private int priorityLevel;
	private String startDate;
	private String extraInfo;
	
	
	
	public final void  setKeyword(String keyword){
		this.keyword=keyword;
		}	
	public final void setStatusCode(int statusCode){
		this.statusCode=statusCode;
		}	
	public final void setOrderBy(String orderBy){
		this.orderBy=orderBy;
		}	
	public final void setMaxRows(int maxRows){
		this.maxRows=maxRows;
		}	
	public final String getSummary( ){
		return summary;
		}	
	public final void setQuery(String query){
		this.query=query;
		}	
	public final void setEndDate(String endDate){
		this.endDate=endDate;
		}	
	public final void setFilter(String filter){
		this.filter=filter;
		}	
	public final void setKindCode(int kindCode){
		this.kindCode=kindCode;
		}	
	public final void setPageIndex(int pageIndex){
		this.pageIndex=pageIndex;
		}	
	public final void setSortField(String sortField){
		this.sortField=sortField;
		}	
	public final void setRowCount(int rowCount){
		this.rowCount=rowCount;
		}	
	public final void setPriorityLevel(int priorityLevel){
		this.priorityLevel=priorityLevel;
		}	
	public final void setStartDate(String startDate){
		this.startDate=startDate;
		}	
	public final void setSummary(String summary){
		this.summary=summary;
		}	
	public final int getMaxRows( ){
		return maxRows;
		}	
	public final String getFilter( ){
		return filter;
		}	
	public final String getSortField( ){
		return sortField;
		}	
	public final String getOrderBy( ){
		return orderBy;
		}	
	public final void setExtraInfo(String extraInfo){
		this.extraInfo=extraInfo;
		}	
	public final String getEndDate( ){
		return endDate;
		}	
	
	
	
	
	
	
	
	
	
	
	

}
