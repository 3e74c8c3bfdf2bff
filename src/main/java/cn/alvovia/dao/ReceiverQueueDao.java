/*
 * Keeps receiver lists in the receiverqueue table, each row tying a teamUserId to a source row
 * through foreignId and type. insertReceivers adds rows. They are read back with names joined from
 * CUSTOMER when type is 1 or from EMPLOYEE otherwise, as bare id strings, or as
 * TravelReceiverEntity objects stamped with the current time. Rows are removed by foreignId and
 * type, either one pair per call or in one transaction for a list of foreign ids with the type
 * fixed at 4. Read methods close their cursor and call closeHelper before returning.
 */
package cn.alvovia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.alvovia.attachment.ReceiverView;
import cn.alvovia.dao.base.DatabaseManager;
import cn.alvovia.entity.ReceiverQueueEntity;
import cn.alvovia.entity.TravelReceiverEntity;
import cn.alvovia.util.DateUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 接收者队列数据库操作
 */
public final class ReceiverQueueDao extends DatabaseManager {
	
	private String TABLE = "receiverqueue";
	
	public ReceiverQueueDao(Context context) {
		super(context);
	}

	/**
	 * 获取队列，type 为 1 时关联客户表，否则关联员工表
	 */
	public final List queryReceivers(int loginId,int foreignId,int type){
		// Both queries test the joined table's LOGINID in the WHERE, so a queue row with no
		// matching customer or employee for this login is dropped rather than returned with null
		// names. loginId is bound twice, once for the queue and once for the joined table.
		List list = new ArrayList();
		StringBuffer sb = new StringBuffer();
		if (type == 1) {
			sb.append("SELECT RQ.id,RQ.teamUserId,C.name,C.title ")
			.append(" FROM RECEIVERQUEUE RQ LEFT JOIN CUSTOMER C ON RQ.teamUserId = C.customerId")
			.append(" WHERE RQ.LOGINID = ? AND RQ.FOREIGNID = ? AND C.LOGINID = ? AND RQ.TYPE = ? ");
		}else{
			sb.append(" SELECT REC.id,REC.teamUserId,E.name,E.title  ")
			.append(" FROM RECEIVERQUEUE REC LEFT JOIN EMPLOYEE E")
			.append(" ON REC.teamUserId = E.teamUserId WHERE REC.LOGINID = ? AND REC.FOREIGNID = ? AND E.LOGINID = ? AND REC.TYPE = ?");
		}		
		Cursor cursor = query(sb.toString(), new String[]{loginId+"",foreignId+"",loginId+"",type+""});
		while (cursor.moveToNext()) {
			ReceiverView info = new ReceiverView();
			// id is the queue row id.
			info.setId(cursor.getInt(cursor.getColumnIndex("id")));
			info.setTeamUserId(cursor.getInt(cursor.getColumnIndex("teamUserId")));
			info.setName(cursor.getString(cursor.getColumnIndex("name")));
			info.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			list.add(info);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		closeHelper();
		return list;
	}
	/**
	 * 插入员工队列
	 */
	public final void insertReceivers(List list) {
        // The loop's update clause calls insert2 after each body has filled values, so each
        // element is inserted once, in list order, as its own insert. Elements must be
        // ReceiverQueueEntity; an empty list inserts nothing.
        ContentValues values = null;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); insert2(TABLE, values))
        {
        	ReceiverQueueEntity receiverQueueEntity = (ReceiverQueueEntity) iterator.next();
	        values = new ContentValues();
	        values.put("loginId", receiverQueueEntity.getLoginId());
	        values.put("teamId", receiverQueueEntity.getTeamId());
	        values.put("teamUserId", receiverQueueEntity.getTeamUserId());
	        values.put("foreignId", receiverQueueEntity.getForeignId());
	        values.put("type", receiverQueueEntity.getType());
        }
    }
	 /**
     * 根据源ID和类型删除接收者队列
     */
    public final boolean deleteByForeignAndType(final int foreignId, final int type)
    {
        // True when at least one row with this foreignId and type was deleted.
        return delete2(TABLE, "FOREIGNID=? AND TYPE=?", new String[] {
                foreignId + "", type + ""
        }) > 0;
    }
    
    /**
     * 查询：协同参与人列表
     */
	public final List getTravelReceivers(int foreignId, int type, int travelId) {
		// Example: type 1 with foreignId 5 returns each type-1 receiver of source 5 with its
		// customer name, or a null name where no customer matches.
		List list = new ArrayList();
		String sql = "";
		// A type of 1 picks up customer names; otherwise name is always an empty string.
		if (type == 1) {
			sql = " SELECT R.loginId,R.teamId,R.teamUserId,R.type,C.name FROM RECEIVERQUEUE R "
					+ "LEFT JOIN customer C  ON R.teamUserId = C.customerId  WHERE FOREIGNID = ? AND TYPE = ?";
		} else {
			sql = "SELECT loginId,teamId,teamUserId,type,'' AS name FROM RECEIVERQUEUE  WHERE FOREIGNID = ? AND TYPE = ?";
		}
		Cursor cursor = query(sql, new String[] { String.valueOf(foreignId),
				String.valueOf(type) });
		// travelId is not read from the table; the argument is copied onto each bean. createDate
		// and updateTime share one timestamp taken before the loop.
		String nowTime = DateUtil.formatNow("yyyy-MM-dd HH:mm:ss");
		while (cursor.moveToNext()) {
			TravelReceiverEntity bean = new TravelReceiverEntity();
			bean.setCreateDate(nowTime);
			bean.setLoginId(cursor.getInt(cursor.getColumnIndex("loginId")));
			bean.setReview("");
			bean.setTeamUserId(cursor.getInt(cursor.getColumnIndex("teamUserId")));
			bean.setTravelId(travelId);
			bean.setType(cursor.getInt(cursor.getColumnIndex("type")));
			bean.setUpdateTime(nowTime);
			bean.setCustomerName(cursor.getString(cursor.getColumnIndex("name")));
			list.add(bean);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		closeHelper();
		return list;
	}
	public final void deleteTravelReceivers(List idsList){
		SQLiteDatabase db = getWritableDb();
		String sql = "DELETE FROM receiverqueue WHERE FOREIGNID = ? AND TYPE = ? ";
		SQLiteStatement statement = db.compileStatement(sql);
		try {
			db.beginTransaction();
			// Each Integer in the list is bound as FOREIGNID with TYPE fixed at 4, so all type-4
			// receiver rows for those ids are deleted in one transaction; any exception is printed
			// and endTransaction rolls the deletes back.
			for (Iterator iterator = idsList.iterator(); iterator.hasNext();) {
				statement.clearBindings();
				statement.bindLong(1, ((Integer) iterator.next()).intValue());
				statement.bindLong(2, 4);
				statement.execute();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			db.endTransaction();
			statement.close();
			db.close();
			closeHelper();
		}
	}
	
	public final String[] getTeamUserIds(int foreignid, int type) {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT teamUserId ")
				.append(" FROM RECEIVERQUEUE WHERE FOREIGNID = ? AND TYPE = ? ");
		Cursor cursor = query(sql.toString(), new String[] {
				foreignid + "", type + "" });
		// The array is sized from the cursor's row count, so it holds one string per matching row;
		// ids 7 and 9 give {"7","9"}, and no match gives an empty array.
		String[] ids = new String[cursor.getCount()];
		int i = 0;
		while (cursor.moveToNext()) {
			ids[i] = cursor.getInt(cursor.getColumnIndex("teamUserId")) + "";
			i++;
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		closeHelper();
		return ids;
	}
	
}
