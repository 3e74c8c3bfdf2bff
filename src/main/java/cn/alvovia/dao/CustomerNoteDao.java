/*
 * Reads and writes customer notes in the local CUSTOMERNOTE table through the DatabaseManager
 * helpers, mapping rows to CustomerNoteEntity objects.
 */
package cn.alvovia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.alvovia.dao.base.DatabaseManager;
import cn.alvovia.entity.CustomerNoteEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CustomerNoteDao extends DatabaseManager{
	
	private String tableName = "customernote";
	
	public CustomerNoteDao(Context context) {
		super(context);
	}
	
	public final List findByCustomerId(int customerId) {
		List list = new ArrayList();
		// Notes come back ordered by createTime, newest first.
		Cursor cursor = query("SELECT id,loginId,content,createTime FROM CUSTOMERNOTE  where customerId=? order by createTime desc", new String[]{customerId+""});
		while(cursor.moveToNext()){
			CustomerNoteEntity note = new CustomerNoteEntity();
			note.setContent(cursor.getString(cursor.getColumnIndex("content")));
			note.setId(cursor.getInt(cursor.getColumnIndex("id")));
			note.setLoginId(cursor.getInt(cursor.getColumnIndex("loginId")));
			note.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
			// customerId is not selected, so it is copied from the argument that matched the rows.
			note.setCustomerId(customerId);
			list.add(note);
		}
		if(!cursor.isClosed()){
			cursor.close();
		}
		closeHelper();
		return list;
	}
	
	public final void insertAll(List notes) {
		for (Iterator it = notes.iterator(); it.hasNext();) {
			CustomerNoteEntity note = (CustomerNoteEntity) it.next();
			ContentValues values = new ContentValues();
			values.put("loginId", note.getLoginId());
			values.put("customerId", note.getCustomerId());
			values.put("content", note.getContent());
			values.put("createTime", note.getCreateTime());
			// Each note is inserted on its own and the insert results are discarded.
			insert2(tableName, values);
		}
	}
	
}
