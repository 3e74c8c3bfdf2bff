/*
 * Reads and updates key/value rows in the system table: findAll returns every row as a
 * SystemEntity and updateValue rewrites the value stored under one key.
 */
package cn.alvovia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.alvovia.dao.base.DatabaseManager;
import cn.alvovia.entity.SystemEntity;

import java.util.ArrayList;
import java.util.List;

public final class SystemDao extends DatabaseManager
{
	private String tableName = "system";
	
	public SystemDao(Context context) {
		super(context);
	}
	
	public List findAll(){
		Cursor cursor = null;
		List listSystemsTmp = new ArrayList();
		SystemEntity system = null;
		cursor = super.query("SELECT * FROM system", new String[]{});
		while (cursor.moveToNext()) {
			system = new SystemEntity();
			system.setId(cursor.getInt(cursor.getColumnIndex("id")));
			system.setKey(cursor.getString(cursor.getColumnIndex("key")));
			system.setValue(cursor.getString(cursor.getColumnIndex("value")));
			listSystemsTmp.add(system);
		}
		cursor.close();
		super.closeHelper();
		return listSystemsTmp;
	}
	
	/**
	 * Changes only existing rows whose key matches; an unknown key changes nothing and returns
	 * false rather than adding a row.
	 */
	public boolean updateValue(String key,String value){
		ContentValues values = new ContentValues();
		values.put("value", value);
		
		int count = super.update2(this.tableName, values, "key= ?", new String[]{key});
		return count>0;
	}
}
