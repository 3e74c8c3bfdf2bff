/*
 * Reads and writes message rows in a local SQLite database for one login and team, usually joining
 * employee rows to get the sender's name, title, photos and role. The list and search queries
 * build SQL with a paging suffix from limitStr, run it through the inherited query, and hand the
 * cursor to fillCursorData. fillCursorData turns each row into a MessageView and returns a map
 * holding the "list", "mid" and "qid" lists. Single-row writes go through the base class's
 * insert2, update2 and delete2 helpers. The batch methods compile one statement, run it for every
 * element inside a transaction, then close the statement, the database and the helper.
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
import cn.alvovia.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Message data access object operations.
 */
public final class MessageDao extends DatabaseManager {
	/**
	 * Only the single-row writes use this field; the batch statements and every read name MESSAGE
	 * or message directly, so changing this value alone would split reads from writes.
	 */
	private String TABLE_NAME = "message";

	public MessageDao(Context context) {
		super(context);
	}

	/**
	 * 查询消息列表
	 * 
	 * @param loginId
	 * @param teamId
	 * @return
	 */
	public final Map queryMessageList(int loginId, int teamId, int page,
			boolean isNext) {
		StringBuffer buffer = new StringBuffer();
		// Because the employee's loginId is tested in WHERE rather than in the join's ON clause, a
		// message whose sender has no employee row for this login is left out instead of coming
		// back with null names.
		buffer.append(
				"select m.*,E.name,E.title,E.photo,E.prephoto, E.localphoto,E.localprephoto,E.roleId from msgview m left join employee e on m.teamuserid = e.teamUserid where m.loginId = ? and m.teamId = ? AND E.LOGINID = ? order by m.sortDate desc ")
				.append(limitStr(page, isNext));
		String sql = buffer.toString();
		// The bind order follows the placeholders: loginId, teamId, then loginId again for the
		// employee filter.
		Cursor cursor = query(sql, new String[] { loginId + "", teamId + "", loginId + "" });

		return fillCursorData(cursor);
	}

	/**
	 * 根据发送人和状态查询消息，status 为 1 时查询消息表，为 0 时查询消息视图，其他值返回空结果
	 * 
	 * @param loginId
	 * @param teamId
	 * @param teamUserId
	 * @param status
	 * @param page
	 * @param isNext
	 * @return
	 */
	public final Map queryMessagesByUser(int loginId, int teamId,
			int teamUserId, int status, int page, boolean isNext) {
		StringBuffer buffer = new StringBuffer();
		// Status 1 reads the message table and fakes queueId as '-10' and flag as '-1', so
		// fillCursorData files every row under "mid". Status 0 reads msgview instead.
		if (status == 1) {
			buffer.append(
					"select m.id,m.mid,m.teamUserId, m.simplified,m.status, '-10'as queueId, '-1' as flag,m.createDate,m.sortDate,m.updateDate,m.mark,m.loginId,m.teamId,m.receiveDate,  E.name,E.title,E.photo,E.prephoto, E.localphoto,E.localprephoto,E.roleId   from message m left join employee e on m.teamuserId = e.teamUserId where m.loginId = ? and m.teamId = ? and m.status = 1 and m.teamUserId = ? AND E.LOGINID = ?");
		} else if (status == 0) {
			buffer.append(
					"select m.*,E.name,E.title,E.photo,E.prephoto, E.localphoto,E.localprephoto,E.roleId from msgview m left join employee e on m.teamuserid = e.teamUserid where m.loginId = ? and m.teamId = ? and m.status = 0 and m.teamUserId = ? AND E.LOGINID = ?");
		} else {
			// Any other status returns a map with no "list", "mid" or "qid" entry, so a caller
			// that reads those keys gets null rather than an empty list.
			return new HashMap();
		}
		// The order-by clause is appended after whichever branch ran, and the limit comes last, so
		// both branches page the same way.
		buffer.append("order by m.sortDate desc ").append(limitStr(page, isNext));
		String sql = buffer.toString();
		Cursor cursor = query(sql, new String[] { loginId + "", teamId + "",
				teamUserId + "", loginId + "" });
		return fillCursorData(cursor);
	}

	/**
	 * 根据关键字任务，查询消息
	 * 
	 * @param loginId
	 * @param name
	 * @return
	 */
	public final Map searchMessagesByName(int loginId, int teamId, String name,
			int page,
			boolean isNext) {
		// The term is wrapped for a LIKE match. Any % or _ inside it also acts as a wildcard, and
		// a null name becomes the literal pattern "%null%".
		name = "%" + name + "%";
		StringBuffer buffer = new StringBuffer();
		buffer.append(
				"select m.*,E.name,E.title,E.photo,E.prephoto, E.localphoto,E.localprephoto,E.roleId from msgview m " +
						"left join employee e " +
						"on m.teamuserid = e.teamUserid where m.loginId = ? " +
						"and m.teamId = ? and e.name like ? AND E.LOGINID = ? order by m.sortDate desc ")
				.append(limitStr(page, isNext));
		String sql = buffer.toString();
		Cursor cursor = query(sql,
				new String[] { loginId + "", teamId + "", name, loginId + "" });
		return fillCursorData(cursor);
	}

	/**
	 * 根据关键字查询任务的内容
	 * 
	 * @param loginId
	 * @param contentStr
	 * @return
	 */
	public final Map searchMessagesByContent(int loginId, int teamId,
			String contentStr,
			int page,
			boolean isNext) {
		contentStr = "%" + contentStr + "%";

		StringBuffer buffer = new StringBuffer();
		// The inner union gives rows from message and messagequeue the same columns so they can be
		// filtered on content together. Message rows get queueId -10 and flag -1. Queue rows use
		// their own id as queueId, createDate as sortDate, isMark as mark and an empty
		// receiveDate.
		buffer.append(
				"select m.*, E.name,E.title,E.photo,E.prephoto, E.localphoto,E.localprephoto,E.roleId " +
						" from " +
						" (select id,mid as mId,teamUserId, simplified,status, '-10' as queueId, '-1' as flag,content, " +
						"createDate,sortDate,updateDate,mark,loginId,teamId," +
						"receiveDate " +
						"from message " +
						"union all " +
						" select id,mid as mId,teamUserId," +
						"simplified,status, id as queueId,flag,content,createDate, " +
						" createDate AS sortDate,updateDate,isMark AS mark ,loginId,teamId,'' as receiveDate " +
						"from messagequeue) " +
						"m left join employee e " +
						"on m.teamuserid = e.teamUserid " +
						" where m.loginId = ? and m.teamId = ? and (m.content like ? or m.simplified like ?) AND E.LOGINID = ? " +
						" order by m.sortDate desc ")
				.append(limitStr(page, isNext));
		String sql = buffer.toString();
		// The same pattern is bound twice so that a match in either content or simplified is
		// enough.
		Cursor cursor = query(sql, new String[] { loginId + "", teamId + "",
				contentStr, contentStr, loginId + "" });
		return fillCursorData(cursor);
	}

	/**
	 * 查询有特殊标记的消息任务,在消息列表中，显示
	 * 
	 * @param loginId
	 * @param teamId
	 * @param page
	 * @param isNext
	 * @return
	 */
	public final Map queryMarkedMessages(int loginId, int teamId, int page,
			boolean isNext) {
		StringBuffer buffer = new StringBuffer();
		// Only rows with mark = 1 are kept, the value that updateMark stores when a message is
		// marked.
		buffer.append(
				"select m.*,E.name,E.title,E.photo,E.prephoto, E.localphoto,E.localprephoto,E.roleId from msgview m left join employee e on m.teamuserid = e.teamUserid where m.loginId = ? and m.teamId = ? AND E.LOGINID = ? and m.mark = 1 order by m.sortDate desc ")
				.append(limitStr(page, isNext));
		String sql = buffer.toString();
		Cursor cursor = query(sql, new String[] { loginId + "", teamId + "", loginId + "" });
		return fillCursorData(cursor);
	}

	/**
	 * 查询队列表 messagequeue中，flag 为 20 或 13 的消息
	 * 
	 * @param loginId
	 * @param teamId
	 * @param page
	 * @param isNext
	 */
	public final Map queryQueuedMessages(int loginId, int teamId, int page,
			boolean isNext) {
		StringBuffer buffer = new StringBuffer();
		// These rows come only from messagequeue, with their own id as queueId, so fillCursorData
		// puts their ids into "qid". Mark is fixed at '0' and createDate stands in for sortDate.
		buffer.append(
				"select m.id,m.mid,m.teamUserId,m.simplified,m.status,m.id as queueId,m.flag,m.createDate" +
						", m.createDate AS sortDate,m.updateDate,'0' AS mark," +
						"m.loginId,m.teamId,'' AS receiveDate, E.name,E.title,E.photo,E.prephoto, E.localphoto,E.localprephoto,E.roleId  " +
						" from messagequeue m " +
						"left join employee e " +
						"on m.teamuserId = e.teamUserId " +
						" where m.loginId = ? and m.teamId = ? AND E.LOGINID = ? AND  (m.FLAG = 20 OR m.FLAG = 13) " +
						" order by createDate desc ")
				.append(limitStr(page, isNext));
		String sql = buffer.toString();
		Cursor cursor = query(sql, new String[] { loginId + "", teamId + "",loginId+"" });
		return fillCursorData(cursor);
	}


	/**
	 * 根据loginId和mid查找消息
	 * 
	 * @param loginId
	 * @param id
	 *            消息的mid
	 * @return
	 */
	public final MessageView findMessage(int loginId, int id) {
		// Each setter receives the column of the same name; setId gets the row id. If no row
		// matches, an empty info is returned, never null.
		MessageView info = new MessageView(); // 开辟内存
		StringBuffer buffer = new StringBuffer();
		// This reads only the message table, not the queue, and it also keeps the employee loginId
		// filter. A message with no employee row for this login therefore yields the empty info.
		buffer.append(
				"SELECT M.id,M.mId,M.teamUserId,M.createDate,M.content,M.status,M.updateDate,M.mark,M.receiverName,M.type," +
						"M.simplified,isRequest,previousStatus,")
				.append(
						" E.name,E.title,E.photo,E.prephoto, E.localphoto,E.localprephoto,E.roleId  FROM MESSAGE M " +
								"LEFT JOIN EMPLOYEE E ON E.TEAMUSERID = M.TEAMUSERID  " +
								"WHERE M.LOGINID = ? AND M.MID = ? AND E.LOGINID = ?");
		String sql = buffer.toString();
		Cursor cursor = query(sql, new String[] { loginId + "", id + "", loginId + "" });
		// Only the first matching row is read. If loginId and mid match more than one row, the
		// rest are ignored.
		if (cursor.moveToFirst()) { // 如果游标非空
			info.setId(cursor.getInt(cursor.getColumnIndex("id")));
			info.setMid(cursor.getInt(cursor.getColumnIndex("mId")));
			info.setTeamUserId(cursor.getInt(cursor.getColumnIndex("teamUserId")));
			info.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
			info.setRoleId(cursor.getInt(cursor.getColumnIndex("roleId")));
			info.setMark(cursor.getInt(cursor.getColumnIndex("mark")));
			info.setUpdateDate(cursor.getString(cursor.getColumnIndex("updateDate")));
			info.setContent(cursor.getString(cursor.getColumnIndex("content")));
			info.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			info.setName(cursor.getString(cursor.getColumnIndex("name")));
			info.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			info.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
			info.setPrePhoto(cursor.getString(cursor.getColumnIndex("prePhoto")));
			info.setLocalPhoto(cursor.getString(cursor.getColumnIndex("localPhoto")));
			info.setLocalPrePhoto(cursor.getString(cursor.getColumnIndex("localPrePhoto")));
			info.setReceiverName(cursor.getString(cursor.getColumnIndex("receiverName")));
			info.setSimplified(cursor.getString(cursor.getColumnIndex("simplified")));
			info.setType(cursor.getInt(cursor.getColumnIndex("type")));
			info.setIsRequest(cursor.getInt(cursor.getColumnIndex("isRequest")));
			info.setPreviousStatus(cursor.getInt(cursor.getColumnIndex("previousStatus")));
			// flag is fixed at 1 here, whereas fillCursorData reads the flag column into it.
			info.setFlag(1);

		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		// The cursor must be closed before closeHelper releases the database behind it.
		closeHelper();
		return info;
	}

	/**
	 * 获取每一个消息的任务的状态，以mId为键
	 * 
	 * @param loginId
	 * @param teamId
	 * @return
	 */
	public final Map queryStatusMapByTeam(int loginId, int teamId) {
		// Builds an in-memory index of every message for the team, keyed by mId, without the
		// employee join. An empty table gives an empty map.
		Map map = new HashMap();
		String sql = "SELECT status,type,mark,sortDate,createDate,updateDate,mId FROM MESSAGE WHERE LOGINID = ? AND TEAMID = ?";
		Cursor cursor = query(sql, new String[] { loginId + "", teamId + "" });
		while (cursor.moveToNext()) {
			MsgEntity entity = new MsgEntity();
			entity.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			entity.setType(cursor.getInt(cursor.getColumnIndex("type")));
			entity.setMark(cursor.getInt(cursor.getColumnIndex("mark")));
			entity.setmId(cursor.getInt(cursor.getColumnIndex("mId")));
			entity.setSortDate(cursor
					.getString(cursor.getColumnIndex("sortDate")));
			entity.setCreateDate(cursor.getString(cursor
					.getColumnIndex("createDate")));
			entity.setUpdateDate(cursor.getString(cursor
					.getColumnIndex("updateDate")));
			// If two rows share an mId, the later row read replaces the earlier one in the map.
			map.put(entity.getmId(), entity);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		closeHelper();
		return map;
	}

	/**
	 * 根据任务id删除
	 * 
	 * @param loginId
	 * @param mId
	 * @return
	 */
	public final boolean deleteMessage(int loginId, int mId) {
		// Returns true when delete2 reports more than zero rows removed. A message that is not
		// there gives false.
		int i = delete2(TABLE_NAME, "LOGINID = ? AND MID=?",
				new String[] { loginId + "", mId + "" });
		if (i > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 根据loginId和mid列表批量删除消息
	 * 
	 * @param loginId
	 * @param mIds
	 *            key:Integer
	 */
	public final void deleteMessages(int loginId, List mIds) {
		// The database is opened before the try, so it is closed in finally only once this call
		// has succeeded.
		SQLiteDatabase db = getWritableDb();
		SQLiteStatement delete = db.compileStatement("DELETE FROM MESSAGE WHERE LOGINID =? AND  MID= ? ");
		try {
			db.beginTransaction();
			// Each element must be an Integer. A null or another type throws inside the try and
			// ends the loop, and the deletes already run are still committed by the finally block.
			for (Iterator iterator = mIds.iterator(); iterator.hasNext();) {
				Integer mId = (Integer) iterator.next();
				delete.clearBindings();
				delete.bindLong(1, loginId);
				delete.bindLong(2, mId.intValue());
				delete.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 即使中途出错，也提交已执行的删除
			db.setTransactionSuccessful();
			db.endTransaction();
			delete.close();
			db.close();
			closeHelper();
		}
	}

	/**
	 * 根据任务mid 和loginId，更新 提醒或标记
	 * 
	 * @param loginId
	 * @param mId
	 * @param mark
	 *            key:mark
	 * @return boolean
	 */
	public final boolean updateMark(int loginId, int mId, int mark) {
		boolean flag = false;
		ContentValues values = new ContentValues();
		values.put("mark", mark);
		int i = update2(TABLE_NAME, values, "LOGINID = ? AND MID = ?",
				new String[] { loginId + "", mId + "" });
		if (i > 0) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 根据loginId和mid，更新消息的产生时间（可用这个时间 排序） 置顶的效果
	 * 
	 * @param loginId
	 * @param mid
	 * @param sortDate
	 * @return
	 */
	public final boolean updateSortDate(int loginId, int mid, String sortDate) {
		boolean flag = false;
		String id = " LOGINID = ?  and MID = ? ";
		ContentValues values = new ContentValues();
		// The list queries order by sortDate descending as stored values, so a later value moves
		// the message toward the top only if the strings sort in time order, as the yyyy-MM-dd
		// HH:mm:ss form does.
		values.put("sortDate", sortDate);
		int i = update2(TABLE_NAME, values, id,
				new String[] { loginId + "", mid + "" });
		if (i > 0) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 根据loginId和mid，把接收时间更新为当前时间
	 * 
	 * @param loginId
	 * @param mId
	 * @return
	 */
	public final boolean updateReceiveDate(int loginId, int mId) {
		ContentValues values = new ContentValues();
		// The receive time is stamped from the device clock at the moment of the call, not taken
		// from the caller.
		values.put("receiveDate", DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
		int i = update2(TABLE_NAME, values, "LOGINID = ? AND mId = ? ",
				new String[] { loginId + "", mId + "" });
		return i > 0;
	}

	/**
	 * 创建新消息时使用
	 * 
	 * @param entity
	 * @return
	 */
	public final long insertMessage(MsgEntity entity) {
		ContentValues values = new ContentValues();
		values.put("loginId", entity.getLoginId());
		values.put("teamUserId", entity.getTeamUserId());
		values.put("teamId", entity.getTeamId());
		values.put("mId", entity.getmId());
		values.put("content", entity.getContent());
		// SQLite matches column names without regard to case, so "simpliFied" is the same column
		// the queries read as simplified.
		values.put("simpliFied", entity.getSimplified());
		values.put("status", entity.getStatus());
		values.put("mark", entity.getMark());
		values.put("isRequest", entity.getIsRequest());
		values.put("type", entity.getType());
		values.put("sortDate", entity.getSortDate());
		values.put("updateDate", entity.getUpdateDate());
		values.put("createDate", entity.getCreateDate());
		values.put("receiveDate", entity.getReceiveDate());
		values.put("receiverName", entity.getReceiverName());
		// previousStatus 默认为 -1
		values.put("previousStatus", -1);
		// The result is whatever insert2 yields. No queueId or flag is stored, since those exist
		// only in the queries.
		long i = insert2(TABLE_NAME, values);
		return i;
	}

	/**
	 * 批量插入消息
	 * 
	 * @param list
	 *            key:MsgEntity
	 */
	public final void insertMessages(List list) {
		// A null or empty list returns before any database handle is opened.
		if (list == null || list.size() == 0) {
			return;
		}

		StringBuffer bufferSql = new StringBuffer(0)
				.append("INSERT INTO MESSAGE (")
				.append("loginId,teamUserId,teamId,mId,content,simpliFied,")
				.append(
						"status,mark,isRequest,type,sortDate,updateDate,createDate,receiveDate,"
								+ "receiverName,previousStatus ")
				.append(") VALUES")
				.append("(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		String sql = bufferSql.toString(); // 批量 插入的String
		SQLiteDatabase db = getWritableDb(); // 获取可写的 数据库
		SQLiteStatement insert = db.compileStatement(sql);  //先编译，后绑定参数 再执行
		try {
			db.beginTransaction();
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				MsgEntity entity = (MsgEntity) iterator.next();
				insert.clearBindings();
				insert.bindLong(1, entity.getLoginId());
				insert.bindLong(2, entity.getTeamUserId());
				insert.bindLong(3, entity.getTeamId());
				insert.bindLong(4, entity.getmId());
				// The Android bindString throws IllegalArgumentException on a null value, so any
				// entity with a null string field aborts the batch. ContentValues in insertMessage
				// would store a null instead.
				insert.bindString(5, entity.getContent());
				insert.bindString(6, entity.getSimplified());
				insert.bindLong(7, entity.getStatus());
				insert.bindLong(8, entity.getMark());
				insert.bindLong(9, entity.getIsRequest());
				insert.bindLong(10, entity.getType());
				insert.bindString(11, entity.getSortDate());
				insert.bindString(12, entity.getUpdateDate());
				insert.bindString(13, entity.getCreateDate());
				insert.bindString(14, entity.getReceiveDate());
				insert.bindString(15, entity.getReceiverName());
				insert.bindLong(16, -1);
				insert.execute();
			}
			// This is reached only if every row was bound and executed. Otherwise endTransaction
			// rolls back the whole batch and the exception propagates after cleanup.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			insert.close();
			db.close();
			closeHelper();
		}
	}

	/**
	 * 更新消息列表,,用于修改任务状态
	 * 
	 * @param entity
	 * @return
	 */
	public final boolean updateMessage(MsgEntity entity) {
		boolean flag = false;
		String id = " LOGINID = ?  and MID = ? ";
		ContentValues values = new ContentValues();
		// The loginId and mId fields select the row and are not rewritten. createDate,
		// receiverName and previousStatus also stay as they were.
		values.put("teamUserId", entity.getTeamUserId());
		values.put("teamId", entity.getTeamId());
		values.put("content", entity.getContent());
		values.put("simpliFied", entity.getSimplified());
		values.put("status", entity.getStatus());
		values.put("mark", entity.getMark());
		values.put("type", entity.getType());
		values.put("sortDate", entity.getSortDate());
		values.put("updateDate", entity.getUpdateDate());
		values.put("isRequest", entity.getIsRequest());
		values.put("receiveDate", entity.getReceiveDate());  //接受时间也需要更新

		int i = update2(TABLE_NAME, values, id, new String[] {
				entity.getLoginId() + "", entity.getmId() + "" });
		if (i > 0) {
			flag = true;
		}
		return flag;

	}

	/**
	 * 批量更新消息
	 * 
	 * @param list
	 */
	public final void updateMessages(List list) {
		if (list == null || list.size() == 0) {
			return;
		}
		// Unlike updateMessage, this statement does not touch content, so batch updates keep each
		// row's existing text.
		StringBuffer bufferSql = new StringBuffer(0)
				.append(
						"UPDATE MESSAGE SET teamUserId = ?,teamId = ?,simpliFied = ? ,status = ?,"
								+ "mark = ?,isRequest = ?,type = ?,sortDate = ?,updateDate = ?,receiveDate = ? ")
				.append(" WHERE LOGINID = ? AND MID = ? ");
		String sql = bufferSql.toString(); // 批量 更新的String
		SQLiteDatabase db = getWritableDb(); // 获取可写的 数据库
		SQLiteStatement update = db.compileStatement(sql);  //先编译，后绑定参数 再执行
		try {
			db.beginTransaction();
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				MsgEntity msgEntity = (MsgEntity) iterator.next();
				update.clearBindings();
				update.bindLong(1, msgEntity.getTeamUserId());
				update.bindLong(2, msgEntity.getTeamId());
				update.bindString(3, msgEntity.getSimplified());
				update.bindLong(4, msgEntity.getStatus());
				update.bindLong(5, msgEntity.getMark());
				update.bindLong(6, msgEntity.getIsRequest());
				update.bindLong(7, msgEntity.getType());
				update.bindString(8, msgEntity.getSortDate());  //排序时间 要更新
				update.bindString(9, msgEntity.getUpdateDate());
				update.bindString(10, msgEntity.getReceiveDate());
				// 对应上面的SQL语句末尾的条件
				update.bindLong(11, msgEntity.getLoginId());
				update.bindLong(12, msgEntity.getmId());
				// An entity whose loginId and mId match no row changes nothing and raises no
				// error.
				update.execute();
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			update.close();
			db.close();
			closeHelper();
		}
	}

	/**
	 * 更新消息的内容、接收人和之前的状态，并清除请求标记
	 */
	public final boolean updateContentAndReceiver(int loginId, int mId,
			String content,
			String receiver,
			int previousStatus) {
		boolean flag = false;
		ContentValues values = new ContentValues();
		values.put("content", content);
		values.put("receiverName", receiver);
		values.put("isRequest", 0);
		values.put("previousStatus", previousStatus);
		// Returns true only if a row with this loginId and mid exists to take the new values.
		int i = update2(TABLE_NAME, values, "LOGINID = ? AND MID = ?",
				new String[] { loginId + "", mId + "" });
		if (i > 0) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 加载 游标数据
	 * 
	 * @param cursor
	 * @return
	 */
	private Map fillCursorData(Cursor cursor) {
		// Consumes the whole cursor, then closes it and the helper, so every list method above
		// must read nothing more from it. Each row must carry queueId and flag columns, and all
		// rows go into "list" in cursor order.
		Map map = new HashMap();
		List qids = new ArrayList();
		List listEntity = new ArrayList();  //最终显示的结果 消息列表
		List mids = new ArrayList();      //用于画面 之间传递参数
		// For example, a message row with id 5 and mId 900 adds 900 to "mid", while a queue row
		// with id 7 adds 7 to "qid". Both still appear in "list".
		while (cursor.moveToNext()) {
			MessageView info = new MessageView();

			// queueId 为 -10 表示数据来自消息表，否则来自消息队列
			int queueId = cursor.getInt(cursor.getColumnIndex("queueId"));

			int id = cursor.getInt(cursor.getColumnIndex("id"));
			int mid = cursor.getInt(cursor.getColumnIndex("mId"));
			info.setMid(mid);
			info.setTeamUserId(cursor.getInt(cursor.getColumnIndex("teamUserId")));
			// 简化后的消息
			info.setSimplified(cursor.getString(cursor.getColumnIndex("simplified")));
			info.setStatus(cursor.getInt(cursor.getColumnIndex("status")));  //消息状态

			info.setQueueId(cursor.getInt(cursor.getColumnIndex("queueId")));  //来自消息队列里的标记

			info.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));

			info.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));  //创建的日期
			info.setRoleId(cursor.getInt(cursor.getColumnIndex("roleId")));
			info.setMark(cursor.getInt(cursor.getColumnIndex("mark")));  //是否标记
			info.setUpdateDate(cursor.getString(cursor.getColumnIndex("updateDate")));
			info.setReceiveDate(cursor.getString(cursor.getColumnIndex("receiveDate")));  //接受的日期

			info.setName(cursor.getString(cursor.getColumnIndex("name")));  //员工姓名
			info.setTitle(cursor.getString(cursor.getColumnIndex("title"))); // 用于显示谁 的title
			info.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
			info.setPrePhoto(cursor.getString(cursor.getColumnIndex("prePhoto"))); // 用于显示谁的头像
			info.setLocalPhoto(cursor.getString(cursor.getColumnIndex("localPhoto")));
			info.setLocalPrePhoto(cursor.getString(cursor.getColumnIndex("localPrePhoto"))); // 这里用于缓存 本地头像路径


			listEntity.add(info);

			// Both branches store the row id in id. A message row adds its mId to "mid", while
			// a queue row adds its own row id to "qid". The two lists therefore hold different
			// kinds of key.
			if (-10 == queueId) {
				info.setId(id);
				mids.add(mid);
			} else {
				info.setId(id);
				qids.add(id);
			}

		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		closeHelper();
		// The three lists are stored under fixed keys that callers look up by name.
		map.put("list", listEntity);   //最终消息list界面显示
		map.put("mid", mids); //传给bundle 画面 传递参数
		map.put("qid", qids);
		return map;
	}
	/**
	 * 获取分页相关sql
	 * @param page
	 * @param isNext
	 * @return
	 */
	private static String limitStr(int page, boolean isNext) {
		// A page of zero or below is treated as the first page.
		if(page <= 0){
			page = 1;
		}
		// 非翻页时加载前 page 页的全部数据
		if(!isNext){
			// When not paging forward, everything up to the end of the page is reloaded: page 3
			// gives " limit 0 ,30", rows 1 to 30.
			return " limit 0 ," + 10 * page;
		}else{
			// When paging forward, only that page's ten rows are fetched: page 3 gives " limit
			// 20,10", rows 21 to 30.
			return " limit " + 10 * (page - 1) + "," + 10;
		}
	}
}
