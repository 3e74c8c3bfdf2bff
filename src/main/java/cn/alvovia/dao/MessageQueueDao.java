/*
 * Stores queued messages in the messagequeue table and reads them back in several shapes through
 * the DatabaseManager helpers query, insert2, update2 and delete2. Rows are keyed by the local id
 * column, and mId is a second id column that is copied into every shape read. Each read method
 * closes its cursor and calls closeHelper before returning, and deleteByIds does the same with its
 * own writable database handle, so no connection is held between calls. findDetailById joins
 * EMPLOYEE for display fields, and findEntityById rebuilds a MsgEntity stamped with the current
 * time.
 */
package cn.alvovia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.alvovia.attachment.MessageView;
import cn.alvovia.dao.base.DatabaseManager;
import cn.alvovia.entity.MsgEntity;
import cn.alvovia.entity.MsgQueueEntity;
import cn.alvovia.util.DateUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 消息队列数据库操作
 */
public final class MessageQueueDao extends DatabaseManager {

	/**
	 * Table name passed to the insert2, update2 and delete2 helpers; the raw SQL spells it
	 * MESSAGEQUEUE, which SQLite matches without regard to case.
	 */
	private String TABLE = "messagequeue";
	
	public MessageQueueDao(Context context) {
		super(context);
	}

	/**
	 * 插入一条消息
	 */
	public final long insertMessage(MsgQueueEntity msg) {
		// Every column, createDate and isMark included, is written from the entity; id is not
		// among the values, so the entity's id is ignored here.
		ContentValues initialValues = new ContentValues();
        initialValues.put("loginId", msg.getLoginId());
        initialValues.put("teamUserId", msg.getTeamUserId());
        initialValues.put("teamId", msg.getTeamId());
        initialValues.put("mId", msg.getmId());
        initialValues.put("content", msg.getContent());
        initialValues.put("simplified", msg.getSimplified());
        initialValues.put("status", msg.getStatus());
        initialValues.put("isReply", msg.getIsReply());
        initialValues.put("createDate", msg.getCreateDate());
        initialValues.put("updateDate", msg.getUpdateDate());
        initialValues.put("userName", msg.getUserName());
        initialValues.put("title", msg.getTitle());
        initialValues.put("flag", msg.getFlag());
        initialValues.put("isMark", msg.getIsMark());
        return insert2(TABLE, initialValues);
    }
	
	/**
	 * 根据登录ID和团队ID查找本地队列
	 */
	public final List findByLoginAndTeam(int loginId, int teamId){
		// Only id and mId are read into each entity. An empty result gives an empty list, not
		// null.
		List list = new ArrayList();
		Cursor cursor = query("SELECT id,mId FROM MESSAGEQUEUE WHERE LOGINID = ? AND TEAMID = ?", new String[]{String.valueOf(loginId),String.valueOf(teamId)});
		while (cursor.moveToNext()) {
			MsgQueueEntity msgEntity = new MsgQueueEntity();
			msgEntity.setId(cursor.getInt(cursor.getColumnIndex("id")));
			msgEntity.setmId(cursor.getInt(cursor.getColumnIndex("mId")));
			list.add(msgEntity);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		closeHelper();
		return list;
	}
	
	/**
	 * 根据ID删除本地消息队列
	 */
	public final void deleteByIds(List ids){
		// Deletes each id in one transaction, rebinding a single compiled statement per id. Each
		// element must be an Integer; a wrong type or a null list throws inside the try, the
		// exception is printed, setTransactionSuccessful is skipped and endTransaction rolls back
		// any deletes already run in the loop.
		SQLiteDatabase db = getWritableDb();
		String sql = "DELETE FROM MESSAGEQUEUE WHERE ID= ? ";
		SQLiteStatement statement = db.compileStatement(sql);
		try {
			db.beginTransaction();
			for (Iterator iterator = ids.iterator(); iterator.hasNext();) {
				statement.clearBindings();
				statement.bindLong(1, ((Integer) iterator.next()).intValue());
				statement.execute();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// endTransaction runs before the statement and database are closed, and this cleanup
			// runs whether or not the loop failed.
			db.endTransaction();
			statement.close();
			db.close();
			closeHelper();
		}
	}
	
	/**
	 * Sets flag to the fixed value 23 on the row with this id; returns false when the id matches
	 * nothing.
	 */
	public final boolean updateFlagById(int id){
		ContentValues args = new ContentValues();
        args.put("flag", 23);
		return update2(TABLE, args, "ID = ? ",new String[]{ id+""}) > 0;
	}
	
	/**
	 * True only when a row with this id was removed.
	 */
	public final boolean deleteById(int id){
		return delete2(TABLE,"ID = ?", new String[]{id+""}) > 0;
	}
	
	public final boolean updateMessage(MsgQueueEntity msg) {
		// loginId, createDate and isMark are not written, so they keep their stored values. The
		// WHERE needs both loginId and id to match, so an entity whose loginId differs from the
		// stored row updates nothing and returns false.
		ContentValues args = new ContentValues();
        args.put("teamUserId", msg.getTeamUserId());
        args.put("teamId", msg.getTeamId());
        args.put("mId",msg.getmId());
        args.put("content",msg.getContent());
        args.put("simplified", msg.getSimplified());
        args.put("status", msg.getStatus());
        args.put("isReply", msg.getIsReply());
        args.put("updateDate", msg.getUpdateDate());
        args.put("userName", msg.getUserName());
        args.put("title", msg.getTitle());
        args.put("flag", msg.getFlag());
		return update2(TABLE, args, "LOGINID=? AND ID=?", new String[]{
				msg.getLoginId()+"",msg.getId()+""}) > 0;
	}
	
	/**
	 * 根据ID查找离线消息的详细信息
	 */
	public final MessageView findDetailById(int id){
		// With no matching row the fresh, unfilled MessageView is returned rather than null. The
		// LEFT JOIN keeps the message even when no EMPLOYEE row shares its teamUserId; name, title
		// and the photo columns are then null. Only the first row is read.
		MessageView bean = new MessageView();
		Cursor cursor = query("SELECT M.id,M.mId,M.teamUserId,M.createDate,M.content,M.status,M.updateDate,M.flag,M.simplified,"
				+ "E.name,E.title,E.photo,E.prephoto, E.localPhoto,E.localPrephoto,'-1' AS roleId,isMark FROM MESSAGEQUEUE M "
				+ "LEFT JOIN EMPLOYEE E ON E.TEAMUSERID = M.TEAMUSERID "
				+ "WHERE M.ID = ?", new String[]{ String.valueOf(id)});
		if (cursor.moveToFirst()) {
			bean.setId(cursor.getInt(cursor.getColumnIndex("id"))); //消息id
			bean.setMid(cursor.getInt(cursor.getColumnIndex("mId")));//消息mid
			bean.setTeamUserId(cursor.getInt(cursor.getColumnIndex("teamUserId")));//消息接收者ID
			bean.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));//createdate
			// roleId is the constant '-1' in the query, so it is always -1.
			bean.setRoleId(cursor.getInt(cursor.getColumnIndex("roleId")));
			bean.setMark(cursor.getInt(cursor.getColumnIndex("isMark")));
			bean.setUpdateDate(cursor.getString(cursor.getColumnIndex("updateDate")));//updateDate
			bean.setContent(cursor.getString(cursor.getColumnIndex("content")));//content
			bean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));//状态
			bean.setName(cursor.getString(cursor.getColumnIndex("name")));
			bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			bean.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
			bean.setPrePhoto(cursor.getString(cursor.getColumnIndex("prePhoto")));
			bean.setLocalPhoto(cursor.getString(cursor.getColumnIndex("localPhoto")));
			bean.setLocalPrePhoto(cursor.getString(cursor.getColumnIndex("localPrePhoto")));
			bean.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
			// The queue id is stored in both id and queueId.
			bean.setQueueId(cursor.getInt(cursor.getColumnIndex("id")));//队列id
			bean.setSimplified(cursor.getString(cursor.getColumnIndex("simplified")));//simplified
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		closeHelper();
		return bean;
	}
	
	public final MsgEntity findEntityById(int msgId){
		// Rebuilds a message entity from the queued row; fields that messagequeue does not hold
		// get fixed values.
		MsgEntity bean = new MsgEntity();
		String sql = "SELECT loginId,teamUserId,teamId,mId,content,status,isReply,createDate,updateDate,userName,title,flag,simplified " +
				" FROM messagequeue WHERE ID = ?";
		Cursor cursor = query(sql,new String[]{msgId+""});
		// One timestamp, taken before the loop in the form yyyy-MM-dd HH:mm:ss, serves as both
		// sort date and receive date.
		String nowTime = DateUtil.formatNow("yyyy-MM-dd HH:mm:ss");
		// With several rows each one overwrites the bean and the last wins; with none the bean is
		// returned unfilled.
		while (cursor.moveToNext()) {
			bean.setLoginId(cursor.getInt(cursor.getColumnIndex("loginId")));//登录id
			bean.setTeamId(cursor.getInt(cursor.getColumnIndex("teamId")));//团队id
			bean.setTeamUserId(cursor.getInt(cursor.getColumnIndex("teamUserId")));//员工id 接收者
			bean.setmId(cursor.getInt(cursor.getColumnIndex("mId")));//消息id
			bean.setContent(cursor.getString(cursor.getColumnIndex("content")));//消息内容
			bean.setSimplified(cursor.getString(cursor.getColumnIndex("content")));//消息内容
			bean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));//消息状态
			bean.setMark(0);//等级标示
			bean.setSortDate(nowTime);//本地排序时间
			bean.setReceiveDate(nowTime); //接收时间
			bean.setReceiverName(""); //接收者姓名
			bean.setType(0);
			bean.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
			bean.setUpdateDate(cursor.getString(cursor.getColumnIndex("updateDate")));
			bean.setSimplified(cursor.getString(cursor.getColumnIndex("simplified")));
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		closeHelper();
		return bean;
	}
}
