package cn.alvovia.attachment;

import java.io.Serializable;

public final class SelectableItem  implements Serializable{
	private int index;
	private boolean enabled;
	private int weight;
	private String label;
	private int count;
	
	
	public final int  getIndex( ){
		return index;
		}	
	public final void setIndex(int index){
		this.index=index;
		}	
	public final void setLabel(String label){
		this.label=label;
		}	
	public final void setEnabled(boolean enabled){
		this.enabled=enabled;
		}	
	public final String getLabel( ){
		return label;
		}	
	public final void setWeight(int weight){
		this.weight=weight;
		}	
	public final int  getCount( ){
		return count;
		}	
	public final void setCount(int count){
		this.count=count;
		}	
	public final boolean isEnabled( ){
		return enabled;
		}	
	
	
	
}
