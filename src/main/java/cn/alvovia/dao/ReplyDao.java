/*
 * Stores and reads message replies, each row keyed by a login id and a message id (mId), through
 * the DatabaseManager helpers. Replies are written one at a time with insert or as a batch through
 * one compiled statement in a transaction, and deleted by one or several message ids. Reads join
 * each reply to the EMPLOYEE row with the same teamUserId and turn rows into ReplyView objects
 * with fromCursor. Each read closes its cursor and then calls closeHelper before returning.
 */
package cn.alvovia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.alvovia.config.AppConfig;
import cn.alvovia.attachment.ReplyView;
import cn.alvovia.dao.base.DatabaseManager;
import cn.alvovia.entity.ReplyEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ReplyDao extends DatabaseManager
{
    /**
     * Used by insert and deleteByMid; the SQL strings write REPLY instead, which SQLite matches to
     * this table regardless of case.
     */
    private String tableName = "reply";
    
    public ReplyDao(Context context) {
		super(context);
	}

	/**
	 * Puts nine fields under their column names, leaves id unset, and returns whatever insert2
	 * reports.
	 */
	public long insert(ReplyEntity replyEntity){
        ContentValues cv = new ContentValues();
        cv.put("loginId", replyEntity.getLoginId());
        cv.put("teamUserId", replyEntity.getTeamUserId());
        cv.put("mId", replyEntity.getmId());
        cv.put("rId", replyEntity.getrId());
        cv.put("type", replyEntity.getType());
        cv.put("sendDate", replyEntity.getSendDate());
        cv.put("updateTime", replyEntity.getUpdateTime());
        cv.put("content", replyEntity.getContent());
        cv.put("mTeamUserId", replyEntity.getMteamUserId());
        
        return super.insert2(tableName, cv);
    }
    
    
    public String getLastUpdateTime(int loginId,int mId){
    	String updateTime = "";
    	String sql = "SELECT MAX(updateTime) AS TIME FROM REPLY WHERE LOGINID = ? AND MID = ?";
    	Cursor cursor = super.query(sql, new String[]{
      			 loginId+"",mId+""
      		});
    	
    	// MAX without GROUP BY always yields one row, so when no reply matches, the value read is
    	// the SQL NULL rather than the empty default; the empty string stays only if the cursor
    	// has no row at all.
    	if(cursor.moveToFirst()){ 
    		updateTime = cursor.getString(cursor.getColumnIndex("TIME"));
    	 }
    	if(!cursor.isClosed()){
    		cursor.close();
    	}
    	super.closeHelper();
    	return updateTime;
    }
    
    
    /**
     * 获取rid
     * @param loginId
     * @param mIds
     * @return
     */
    public Map getReplyIdMap(int loginId,List mIds){
    	// Each rid is both key and value, so the map acts as a set and duplicate rids collapse to
    	// one entry. A null or empty mIds returns before any SQL is built, which keeps the comma
    	// replace below off an empty buffer.
    	Map replayIdMap = new HashMap();
    	if(mIds==null||(mIds!=null && mIds.size()==0))return replayIdMap;
    	
    	StringBuffer sql = new StringBuffer(0);
    	sql.append("SELECT rid FROM REPLY WHERE LOGINID = ? ");
    	StringBuffer idsbuffer = new StringBuffer(0);
    	for (Iterator iterator = mIds.iterator(); iterator.hasNext();) {
    		Integer mId = (Integer) iterator.next();
    		idsbuffer.append(mId+",");
    	}
    	// Turns the trailing comma into the closing parenthesis: for mIds [3, 8] the buffer goes
    	// from "3,8," to "3,8)", giving " AND MID IN(3,8)". The ids are Integers written into the
    	// SQL text; only loginId is bound.
    	idsbuffer.replace(idsbuffer.length()-1, idsbuffer.length(), ")");
    	sql.append(" AND MID IN("+idsbuffer);

    	Cursor cursor = super.query(sql.toString(), new String[]{
    			loginId+""
    	});
    	while (cursor.moveToNext()) {
    		replayIdMap.put(cursor.getInt(0), cursor.getInt(0));
    	}

    	if(!cursor.isClosed()){
    		cursor.close();
    	}
    	super.closeHelper();
    	return replayIdMap;
    }
    
    
    
    /**
     * Inserts every reply through one compiled statement in a single transaction; a null or empty
     * list returns at once.
     */
    public void insertAll(List replys){
    	
    	if(replys==null||(replys!=null && replys.size()==0))return;
    	ReplyEntity reply = null;
    	String sql = "INSERT INTO REPLY (loginId,teamUserId,mId,rId,type,sendDate,content,updateTime,mTeamUserId) VALUES(?,?,?,?,?,?,?,?,?)";  
        SQLiteDatabase db = super.getWritableDb(); 
        SQLiteStatement stmt = db.compileStatement(sql);
        try{  
            db.beginTransaction();  
            for (Iterator iterator = replys.iterator(); iterator.hasNext();) {
            	reply = (ReplyEntity) iterator.next();
            	stmt.clearBindings(); 
            	stmt.bindLong(1, reply.getLoginId());   
            	stmt.bindLong(2, reply.getTeamUserId());  
            	stmt.bindLong(3, reply.getmId());
            	stmt.bindLong(4, reply.getrId());
            	stmt.bindLong(5, reply.getType());
            	// Indices follow the column list in sql, where content (7) comes before updateTime
            	// (8). A null string is stored as NULL, as insert does.
            	bindText(stmt, 6, reply.getSendDate());
            	bindText(stmt, 7, reply.getContent());
            	bindText(stmt, 8, reply.getUpdateTime());
            	stmt.bindLong(9, reply.getMteamUserId());
                stmt.executeInsert(); 
			}
            // Reached only when every row went in; if any bind or insert throws, this is skipped
            // and endTransaction rolls back the whole batch. The exception is printed and not
            // rethrown, so the caller sees no failure.
            db.setTransactionSuccessful();
        }catch (Exception e) {
        	e.printStackTrace();
        	
        }finally{    
        	db.endTransaction();  
        	stmt.close();
        	db.close();  
             super.closeHelper();
        }  
    }
    
    /**
     * Deletes the replies of each listed message for this login with one compiled DELETE, rebound
     * per mId inside a single transaction.
     */
    public void deleteByMids(int loginId,List mIds){
    	String sql = "DELETE FROM REPLY WHERE LOGINID=? AND MID=?";  
        SQLiteDatabase db = super.getWritableDb(); 
        SQLiteStatement stmt = db.compileStatement(sql);  
        try{  
            db.beginTransaction();  
            for (Iterator iterator = mIds.iterator(); iterator.hasNext();) {
            	Integer mId = (Integer) iterator.next();
            	
            	stmt.clearBindings(); 
            	stmt.bindLong(1, loginId);   
            	stmt.bindLong(2, mId); 
            	stmt.execute();
            	
			}
        }catch (Exception e) {
        	e.printStackTrace();
        	
        }finally{    
        	
        	db.setTransactionSuccessful();  
        	db.endTransaction();  
        	stmt.close();
        	db.close();  
             super.closeHelper();
        }  
    }
    
    /**
     * 删除回复内容，返回是否有记录被删除
     * @param loginId
     * @param mId
     * @return
     */
    public boolean deleteByMid(int loginId,int mId){
    	int count = super.delete2(tableName, "LOGINID=? AND MID=?", new String[]{
    			loginId+"",mId+""
    	});
    	
    	return count>0;
    }
    
    /**
     * Copies one joined reply/employee row into a ReplyView, each setter taking the column named
     * beside it. The query must select all fifteen columns (id through localPrePhoto), or the
     * column lookup gives -1 and the read fails.
     */
    private static ReplyView fromCursor(Cursor cursor){
    	ReplyView record = new ReplyView();
    	record.setId(cursor.getInt(cursor.getColumnIndex("id")));
    	record.setLoginId(cursor.getInt(cursor.getColumnIndex("loginId")));
    	record.setTeamUserId(cursor.getInt(cursor.getColumnIndex("teamUserId")));
    	record.setMid(cursor.getInt(cursor.getColumnIndex("mid")));
    	record.setRid(cursor.getInt(cursor.getColumnIndex("rid")));
    	record.setType(cursor.getInt(cursor.getColumnIndex("type")));
    	record.setSendDate(cursor.getString(cursor.getColumnIndex("sendDate")));
    	record.setContent(cursor.getString(cursor.getColumnIndex("content")));
    	record.setUpdateTime(cursor.getString(cursor.getColumnIndex("updateTime")));
    	record.setName(cursor.getString(cursor.getColumnIndex("name")));
    	record.setTitle(cursor.getString(cursor.getColumnIndex("title")));
    	record.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
    	record.setPrePhoto(cursor.getString(cursor.getColumnIndex("prePhoto")));
    	record.setLocalPhoto(cursor.getString(cursor.getColumnIndex("localPhoto")));
    	record.setLocalPrePhoto(cursor.getString(cursor.getColumnIndex("localPrePhoto")));
    	
    	return record;
    }
    
    /**
     * 获得回复内容 
     * @param loginId
     * @param mId
     * @return
     */
    public List listReplies(int loginId,int mId){
    	List replyListTmp = new ArrayList();
    	StringBuffer buffer = new StringBuffer();
    	// Fills name, title and photo fields from the EMPLOYEE row sharing the reply's teamUserId;
    	// loginId is bound twice, once for the REPLY row and once for the EMPLOYEE row. Rows come
    	// newest first by sendDate, compared as stored text.
    	buffer.append("SELECT R.id,R.loginId,R.teamUserId,R.mId,R.rId,R.type,R.sendDate,R.content,R.updateTime,E.name,E.title,E.photo,E.prePhoto,E.localPhoto,E.localPrePhoto" +
    			" FROM REPLY R LEFT JOIN EMPLOYEE E ON R.teamUserId = E.teamUserId WHERE R.LOGINID=? AND R.MID=? AND E.LOGINID = ? ORDER BY R.sendDate DESC");
    	Cursor cursor = super.query(buffer.toString(), new String[]{
    			loginId+"",mId+"",loginId+""
    	});
    	while (cursor.moveToNext()) {
    		replyListTmp.add(fromCursor(cursor));
    	}
    	
    	if(!cursor.isClosed()){
    		cursor.close();
    	}
    	super.closeHelper();
    	return replyListTmp;
    }
    
    /**
     * Groups replies of several messages by mid into a map from mid to a List of ReplyView, newest
     * first, at most five per message. A list is put into the map only when a reply is added, so a
     * message that keeps none has no key; null or empty mIds gives an empty map.
     */
    public Map listRepliesByMids(int loginId,List mIds){
    	Map replyMap = new HashMap();
    	if(mIds==null||(mIds!=null && mIds.size()==0))return replyMap;
    	
    	StringBuffer buffer = new StringBuffer();
    	buffer.append("SELECT R.id,R.loginId,R.teamUserId,R.mTeamUserId,R.mid,R.rid,R.type,R.sendDate,R.content,R.updateTime,E.name,E.title,E.photo,E.prePhoto,E.localPhoto,E.localPrePhoto" +
    			" FROM REPLY R LEFT JOIN EMPLOYEE E ON R.teamUserId = E.teamUserId WHERE R.LOGINID=? AND E.LOGINID = ? ");
    	StringBuffer idsbuffer = new StringBuffer();
    	for (Iterator iterator = mIds.iterator(); iterator.hasNext();) {
    		Integer mId = (Integer) iterator.next();
    		idsbuffer.append(mId+",");
    	}
    	// Same id list building as getReplyIdMap: [3, 8] becomes " AND MID IN(3,8)" before ORDER
    	// BY is added.
    	idsbuffer.replace(idsbuffer.length()-1, idsbuffer.length(), ")");
    	buffer.append(" AND MID IN("+idsbuffer);
    	buffer.append(" ORDER BY R.sendDate DESC ");
    	Cursor cursor = super.query(buffer.toString(), new String[]{
    			loginId+"",loginId+""
    	});
    	int type = -1;
    	int teamUserId = -1;
    	int mTeamUserId = -1;
    	while (cursor.moveToNext()) {
    		int mid = cursor.getInt(cursor.getColumnIndex("mid"));
    		type = cursor.getInt(cursor.getColumnIndex("type"));
    		List replyTmp = null;
    		if(!replyMap.containsKey(mid))
    			replyTmp = new ArrayList();
    		else 
    			replyTmp = (List) replyMap.get(mid);
    		// Rows arrive newest first, so once a message holds five kept replies the older ones
    		// are skipped; seven acceptable rows for mid 7 keep the first five.
    		if(replyTmp!=null&&replyTmp.size()>4)continue;//每条消息最多保留5条回复
    		switch (type) {
    		// Type 0 is kept only when AppConfig.teamUserId equals the row's teamUserId or its
    		// mTeamUserId: with AppConfig.teamUserId 5, a row with 9 and 5 is kept, one with 9 and
    		// 12 is skipped.
    		case 0:
    			mTeamUserId = cursor.getInt(cursor.getColumnIndex("mTeamUserId"));
    			teamUserId = cursor.getInt(cursor.getColumnIndex("teamUserId"));
    			if(AppConfig.teamUserId!=teamUserId && AppConfig.teamUserId!=mTeamUserId){
    				continue;
    			}else{
    				replyTmp.add(fromCursor(cursor));
    				replyMap.put(mid, replyTmp);
    			}
    			break;
    		// Type 1 replies are kept whatever their users, subject only to the cap; types other
    		// than 0 and 1 match no case and are dropped.
    		case 1:
				replyTmp.add(fromCursor(cursor));
				replyMap.put(mid, replyTmp);
    			break;
    		}
		}
    	
    	if(!cursor.isClosed()){
    		cursor.close();
    	}
    	super.closeHelper();
    	return replyMap;
    }
    
   
}
