/*
 * Keeps portion strings in the segment table, each with an updateTime: insertAll adds rows,
 * getLatestUpdateTime returns the greatest stored updateTime and getPortions reads every portion
 * back as an array.
 */
package cn.alvovia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.alvovia.dao.base.DatabaseManager;
import cn.alvovia.entity.SegmentEntity;

import java.util.Iterator;
import java.util.List;

public final class SegmentDao extends DatabaseManager
{
	private String tableName = "segment";
	
	public SegmentDao(Context context) {
		super(context);
	}

	public String getLatestUpdateTime(){
    	String result = "";
    	String sql = "SELECT MAX(updateTime) AS TIME FROM SEGMENT ";
    	Cursor cursor = super.query(sql, new String[]{});
    	// MAX always yields one row, so on an empty table the value read is the SQL NULL, not the
    	// empty default.
    	if(cursor.moveToFirst()){ 
    		result = cursor.getString(cursor.getColumnIndex("TIME"));
    	 }
    	if(!cursor.isClosed()){
    		cursor.close();
    	}
    	super.closeHelper();
    	return result;
    }
	
	public void insertAll(List list){
		ContentValues values = null;
		// Each entity is inserted by its own insert2 call, outside any transaction.
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			SegmentEntity entity = (SegmentEntity) iterator.next();
			
			values = new ContentValues();
			values.put("portion", entity.getPortion());
			values.put("updateTime", entity.getUpdateTime());
			super.insert2(tableName, values);
		}
	}
	
	public String [] getPortions(){
		String [] portions = null;
		Cursor cursor = super.query("SELECT PORTION FROM SEGMENT", new String[]{});
		// Sized from the row count so the loop fills every slot; an empty table gives a
		// zero-length array, not null.
		portions = new String[cursor.getCount()];
		int i= 0;
		while (cursor.moveToNext()) {
			portions[i++] = cursor.getString(0);
		}
		

    	if(!cursor.isClosed()){
    		cursor.close();
    	}
    	super.closeHelper();
		return portions;
	}
	
	
}
