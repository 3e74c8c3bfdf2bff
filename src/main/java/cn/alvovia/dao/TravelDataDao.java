/*
 * Stores and reads the attachment rows of the traveldata table, keyed by loginId and travelId.
 * Batch insert and batch delete compile one statement, rebind it for each list element inside one
 * transaction, and commit only after the whole loop. They then close the statement, the database
 * and the helper. Single deletes use delete2, and reads turn each row into an AttachmentView
 * before closing the cursor and helper.
 */
package cn.alvovia.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.alvovia.attachment.AttachmentView;
import cn.alvovia.dao.base.DatabaseManager;
import cn.alvovia.entity.TravelDataEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TravelDataDao extends DatabaseManager {

	/**
	 * Used by delete2 and copied into every AttachmentView's table name; the raw SQL strings spell
	 * out TRAVELDATA themselves.
	 */
	private String tableName  = "traveldata";
	
	public TravelDataDao(Context context){
		super(context);
	}
	
	/**
	 * 批量删除
	 * */
	public void deleteTravelData(int loginId,List travelDataList){
		// A null or empty list returns before any database handle is opened.
		if(travelDataList == null || travelDataList.size() ==0) return;
		SQLiteDatabase db = super.getWritableDb();
		// One statement is reused for the batch; each element removes every attachment row of that
		// travel for this loginId.
		SQLiteStatement statement = db.compileStatement("DELETE FROM TRAVELDATA WHERE LOGINID = ? AND TRAVELID=?");
		try {
			db.beginTransaction();
			
			Iterator iterator = travelDataList.iterator();
			while (iterator.hasNext()) {
				// Elements must be Integer travel ids, not TravelDataEntity objects.
				int travelId = (Integer)iterator.next();
				statement.clearBindings();
				statement.bindLong(1, loginId);
				statement.bindLong(2, travelId);
				statement.execute();
			}
			
			// This is reached only after every id is processed. An exception skips it, so
			// endTransaction rolls back all deletions of the batch.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			db.endTransaction();
			statement.close();
			db.close();
			super.closeHelper();
		}
	}
	
	/**
	 * 保存内券照片
	 * */
	public void insertTravelData(List travelDataList){
		if(travelDataList == null || travelDataList.size() == 0) return;
		SQLiteDatabase db = super.getWritableDb();
		// Fourteen placeholders in column order. did at position 12 is bound as a number, while
		// fileSize at 7 goes through bindText.
		SQLiteStatement statement = db.compileStatement("INSERT INTO TRAVELDATA(loginId,teamId,travelId,guid,fileName,createTime,fileSize,fileType,url,thumbUrl,memo,did,localUrl,localThumbUrl) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");
		try {
			// A null String in any entry is stored as NULL.
			db.beginTransaction();
			Iterator iterator = travelDataList.iterator();
			while (iterator.hasNext()) {
				TravelDataEntity travelData = (TravelDataEntity)iterator.next();
				statement.clearBindings();
				statement.bindLong(1, travelData.getLoginId());
				statement.bindLong(2, travelData.getTeamId());
				statement.bindLong(3, travelData.getTravelId());
				bindText(statement, 4, travelData.getGuid());
				bindText(statement, 5, travelData.getFileName());
				bindText(statement, 6, travelData.getCreateTime());
				bindText(statement, 7, travelData.getFileSize());
				bindText(statement, 8, travelData.getFileType());
				bindText(statement, 9, travelData.getUrl());
				bindText(statement, 10, travelData.getThumbUrl());
				bindText(statement, 11, travelData.getMemo());
				statement.bindLong(12, travelData.getDid());
				bindText(statement, 13, travelData.getLocalUrl());
				bindText(statement, 14, travelData.getLocalThumbUrl());
				statement.executeInsert();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			db.endTransaction();
			statement.close();
			db.close();
			super.closeHelper();
		}
	}
	
	/**
	 * 存在时  删除
	 * */
	public boolean deleteTravelData(int loginId,int travelId){
		// Returns true when at least one attachment row of this travel was removed.
		int temp = super.delete2(tableName, "LOGINID = ? AND TRAVELID = ?", new String[]{String.valueOf(loginId),String.valueOf(travelId)});
		return temp>0;
	}
	
	/**
	 * 根据内券ID 查找数据
	 * */
	public List findTravelData(int loginId,int travelId){
		List travelDataList = new ArrayList();
		// Every column read below must appear in this select list; a missing one makes
		// getColumnIndex return -1 and the getter fail.
		Cursor cursor = super.query("SELECT id,loginId,teamId,did,travelId,guid,fileName,createTime,fileSize,fileType,url,thumbUrl,localUrl,localThumbUrl,memo FROM TRAVELDATA WHERE LOGINID = ? AND TRAVELID = ?", new String[]{String.valueOf(loginId),String.valueOf(travelId)});
		while(cursor.moveToNext()){
			AttachmentView attachmentView = new AttachmentView();
			attachmentView.setId(cursor.getInt(cursor.getColumnIndex("id")));
			attachmentView.setLoginId(cursor.getInt(cursor.getColumnIndex("loginId")));
			attachmentView.setTeamId(cursor.getInt(cursor.getColumnIndex("teamId")));
			attachmentView.setGuid(cursor.getString(cursor.getColumnIndex("guid")));
			attachmentView.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
			// Column and setter names differ: createTime feeds setCreateDate, memo feeds setNote,
			// and travelId below feeds setMtId.
			attachmentView.setCreateDate(cursor.getString(cursor.getColumnIndex("createTime")));
			// Read with getInt, although insertTravelData stores the size through bindText.
			attachmentView.setFileSize(cursor.getInt(cursor.getColumnIndex("fileSize")));
			attachmentView.setFileType(cursor.getString(cursor.getColumnIndex("fileType")));
			attachmentView.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			attachmentView.setThumbUrl(cursor.getString(cursor.getColumnIndex("thumbUrl")));
			attachmentView.setNote(cursor.getString(cursor.getColumnIndex("memo")));
			// downloadId, tableName, foreignId and flag are the same constants for every row, and
			// tableName carries the table name "traveldata".
			attachmentView.setDownloadId("");
			attachmentView.setTableName(tableName);
			attachmentView.setForeignId(0);
			attachmentView.setFlag(1);
			attachmentView.setMtId(cursor.getInt(cursor.getColumnIndex("travelId")));
			attachmentView.setDid(cursor.getInt(cursor.getColumnIndex("did")));
			attachmentView.setLocalUrl(cursor.getString(cursor.getColumnIndex("localUrl")));
			attachmentView.setLocalThumbUrl(cursor.getString(cursor.getColumnIndex("localThumbUrl")));
			travelDataList.add(attachmentView);
		}
		// Releases the cursor and helper; a travel without attachments yields an empty list.
		if(!cursor.isClosed()) cursor.close();
		super.closeHelper();		
		return travelDataList;
	}
}
