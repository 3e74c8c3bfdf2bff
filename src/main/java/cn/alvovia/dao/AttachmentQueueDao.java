/*
 * Keeps a local queue of file uploads in the attachmentqueue table. Each row ties a file to a
 * foreign id and a type (1 or 2, fixed by each query) and carries a flag holding its upload state.
 * Rows enter through insertAll with whatever flag the entity holds. The two findPending methods
 * select flag 0 rows and wrap them as upload parameters using the current AppConfig credentials.
 * markUploaded then sets flag 1 and stores the server id and URLs, while markFailed sets flag 13.
 * The other finders map the same rows into view, entity or parameter objects, and each read closes
 * its cursor and then calls closeHelper before returning.
 */
package cn.alvovia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.params.AttachmentPm;
import cn.alvovia.api.params.TravelDataPm;
import cn.alvovia.api.params.UploadMsgAttachPm;
import cn.alvovia.api.params.UploadTravelAttachPm;
import cn.alvovia.attachment.AttachmentView;
import cn.alvovia.dao.base.DatabaseManager;
import cn.alvovia.entity.AttachmentEntity;
import cn.alvovia.entity.AttachmentQueueEntity;
import cn.alvovia.entity.TravelDataEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 附件上传队列管理类
 *
 */
public final class AttachmentQueueDao extends DatabaseManager {
	/**
	 * Used by insert, update and delete, and stamped onto each AttachmentView; the raw SELECT
	 * strings name ATTACHMENTQUEUE literally, which SQLite treats as the same table since table
	 * names ignore case, so changing this field does not change those queries.
	 */
	private String tableName = "attachmentqueue";

	public AttachmentQueueDao(Context context) {
		super(context);
	}
	/**
	 * 获取对象
	 * 
	 * @param c
	 *            游标</li>
	 * @return 对象</li>
	 */
	private AttachmentView readItem(Cursor c) {
		// Maps the cursor's current row by column name, so the query must select every column read
		// here, including flag, foreignId and note; getColumnIndex returns -1 for a column that
		// was not selected. Only queryByForeignIds and findByForeignIdAndType select the full set.
		AttachmentView item = new AttachmentView();
		item.setLoginId(c.getInt(c.getColumnIndex("loginId")));
		item.setId(c.getInt(c.getColumnIndex("id")));
		item.setTeamId(c.getInt(c.getColumnIndex("teamId")));
		item.setMtId(c.getInt(c.getColumnIndex("mtId")));
		item.setDid(c.getInt(c.getColumnIndex("did")));
		item.setGuid(c.getString(c.getColumnIndex("guid")));
		item.setFileName(c.getString(c.getColumnIndex("fileName")));
		item.setCreateDate(c.getString(c.getColumnIndex("createDate")));
		item.setFileSize(c.getInt(c.getColumnIndex("fileSize")));
		item.setFileType(c.getString(c.getColumnIndex("fileType")));
		item.setUrl(c.getString(c.getColumnIndex("url")));
		item.setThumbUrl(c.getString(c.getColumnIndex("thumbUrl")));
		item.setLocalUrl(c.getString(c.getColumnIndex("localUrl")));
		item.setLocalThumbUrl(c.getString(c.getColumnIndex("localThumbUrl")));
		// mark, markDate and downloadId are not stored in the queue, so they get fixed defaults.
		// tableName records which table the item came from.
		item.setMark(0);
		item.setMarkDate("");
		item.setDownloadId("");
		item.setTableName(tableName);
		
		item.setFlag(c.getInt(c.getColumnIndex("flag")));
		item.setForeignId(c.getInt(c.getColumnIndex("foreignId")));
		item.setNote(c.getString(c.getColumnIndex("note")));
		return item;

	}

	/**
	 * 批量查寻图片上传信息
	 */
	public final Map queryByForeignIds(int loginId, List foreignIds) {
		// Keys are foreign ids (autoboxed), values are lists of AttachmentView in cursor order; a
		// null or empty id list returns this empty map without touching the database.
		Map result = new HashMap();
		if (foreignIds == null || foreignIds.size() == 0) {
			return result;
		}
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT id,loginId,teamId,guid,mtId,fileName,createDate,fileSize,fileType,localUrl,localThumbUrl,url,thumbUrl,did,note,flag,foreignId FROM ATTACHMENTQUEUE WHERE TYPE = ? AND LOGINID = ?");
		// Builds the IN list by appending "id," per element and then swapping the last comma for
		// ")": ids [5, 9] give "5,9," then "5,9)", so the SQL ends "FOREIGNID IN(5,9)". Elements
		// must be Integer or the cast throws.
		StringBuffer foreignIdString = new StringBuffer();
		for (Iterator iter = foreignIds.iterator(); iter.hasNext();) {
			Integer word = (Integer) iter.next();
			foreignIdString.append(word + ",");
		}
		// The list is known to be non-empty here, so length - 1 points at the trailing comma.
		foreignIdString.replace(foreignIdString.length() - 1, foreignIdString
				.length(), ")");
		sql.append(" AND FOREIGNID IN(" + foreignIdString);
		// Binds type 1 and the login id as strings; only type 1 rows are grouped.
		Cursor c = query(sql.toString(), new String[] { "" + 1,
				loginId + "" });
		List temp = null;
		while (c.moveToNext()) {
			int messageId = c.getInt(c.getColumnIndex("foreignId"));
			// Groups rows by foreignId; re-putting an existing list is harmless and stores a new
			// list the first time an id is seen.
			if (result.containsKey(messageId)) {
				temp = (List) result.get(messageId);
			} else {
				temp = new ArrayList();
			}
			temp.add(readItem(c));
			result.put(messageId, temp);
		}
		if (!c.isClosed()) {
			c.close();
		}
		this.closeHelper();
		return result;
	}

	/**
	 * 批量插入上传队列
	 */
	public final void insertAll(List list) {
		// Issues one insert2 per element, each built on its own; elements must be
		// AttachmentQueueEntity. The flag is copied from the entity, so a row is only picked up by
		// the findPending methods if it was inserted with flag 0.
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			AttachmentQueueEntity entity = (AttachmentQueueEntity) iter.next();
			ContentValues values = new ContentValues();
			values.put("loginId", entity.getLoginId());
			values.put("guid", entity.getGuid());
			values.put("fileName", entity.getFileName());
			values.put("createDate", entity.getCreateDate());
			values.put("fileSize", entity.getFileSize());
			values.put("fileType", entity.getFileType());
			values.put("foreignId", entity.getForeignId());
			values.put("flag", entity.getFlag());
			values.put("note", entity.getNote());
			values.put("type", entity.getType());
			values.put("teamId", entity.getTeamId());
			values.put("teamUserId", entity.getTeamUserId());
			values.put("did", entity.getDid());
			values.put("localUrl", entity.getLocalUrl());
			values.put("localThumbUrl", entity.getLocalThumbUrl());
			values.put("url", entity.getUrl());
			values.put("thumbUrl", entity.getThumbUrl());
			values.put("mtId",entity.getMtId());
			insert2(tableName, values);

		}
	}

	/**
	 * 根据id删除对象
	 * 
	 * @param id
	 *            id</li>
	 * @return 删除成功返回true，否则返回false</li>
	 */
	public final boolean deleteById(int id) {
		// True when at least one row with this id was removed.
		return delete2(tableName, "ID=?",new String[] { String.valueOf(id) }) > 0;
	}

	/**
	 * 根据外键和类型删除上传队列
	 */
	public final boolean deleteByForeignIdAndType(int id, int type) {
		// Removes every row sharing this foreign id and type, not just one; true if any row
		// matched.
		return delete2(tableName, "FOREIGNID=? AND TYPE=?",
				new String[] { String.valueOf(id), String.valueOf(type) }) > 0;
	}

	/**
	 * 更新队列上传成功
	 */
	public final boolean markUploaded(int id, int did, String url, String thumbUrl,
			String localUrl, String localThumbUrl) {
		// Flag 1 takes the row out of the FLAG = 0 filter used by the findPending methods; did and
		// the remote and local URLs are overwritten together. Returns false if no row has this id.
		ContentValues values = new ContentValues();
		values.put("flag", 1);
		values.put("url", url);
		values.put("thumbUrl", thumbUrl);
		values.put("did", did);
		values.put("localUrl", localUrl);
		values.put("localThumbUrl", localThumbUrl);
		return update2(tableName, values, "ID =?", new String[] { String
				.valueOf(id) }) > 0;
	}

	/**
	 * 根据外键和类型查寻上传队列
	 */
	public final List findByForeignIdAndType(int foreignId, int type) {
		// Selects the full column set so readItem can map each row; unlike the other finders, the
		// type is a parameter here.
		List result = new ArrayList();
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT id,loginId,teamId,guid,mtId,fileName,createDate,fileSize,fileType,localUrl,localThumbUrl,url,thumbUrl,did,note,flag,foreignId FROM ATTACHMENTQUEUE WHERE FOREIGNID = ? AND TYPE = ?");
		Cursor c = query(sql.toString(), new String[] { foreignId + "",
				type + "" });
		while (c.moveToNext()) {
			result.add(readItem(c));
		}
		if (!c.isClosed()) {
			c.close();
		}
		this.closeHelper();
		return result;
	}

	/**
	 * 根据话题id批量清除资源
	 * 
	 * @param topicIds
	 *            话题ids</li>
	 */
	public final void deleteByForeignIds(List topicIds) {
		// Compiles one DELETE and reuses it for every id inside a single transaction; the type is
		// bound to 1, so type 2 rows for the same ids are left in place.
		SQLiteDatabase db = getWritableDb();
		SQLiteStatement statement = db
				.compileStatement("DELETE FROM attachmentqueue WHERE FOREIGNID= ? AND TYPE = ? ");
		try {
			db.beginTransaction();
			for (Iterator iterator = topicIds.iterator(); iterator.hasNext();) {
				Integer element = (Integer) iterator.next();
				// Clears the previous id's bindings before binding the next one to the reused
				// statement.
				statement.clearBindings();
				statement.bindLong(1, element.intValue());
				statement.bindLong(2, 1);
				statement.execute();
			}
			// Marks the transaction successful only when every delete ran. If any delete throws,
			// endTransaction rolls back all of them, and the exception propagates to the caller.
			db.setTransactionSuccessful();
		} finally {
			// The transaction is ended before the statement and database are closed, and
			// closeHelper runs last, on both success and failure.
			db.endTransaction();
			statement.close();
			db.close();
			closeHelper();
		}

	}

	/**
	 * 更新队列上传失败
	 */
	public final boolean markFailed(int id) {
		// Flag 13 is not 0, so a failed row is excluded from the findPending methods just as an
		// uploaded one is; other columns are left untouched.
		ContentValues values = new ContentValues();
		values.put("flag", 13);
		return update2(tableName, values, "ID =?", new String[] { String
				.valueOf(id) }) > 0;
	}

	/**
	 * 获取某一话题的所有附件信息
	 * 
	 * @param topicId
	 *            话题id</li>
	 * @return 列表</li>
	 */
	public final List findAttachments(int topicId) {
		// Reads type 1 rows into AttachmentEntity; did is read as a string, mtId goes to mid, and
		// note is neither selected nor set.
		List results = new ArrayList();
		StringBuffer buf = new StringBuffer();
		buf
				.append("SELECT id,loginId,teamId,guid,did,mtId,fileName,createDate,fileSize,fileType,localUrl,localThumbUrl,url,thumbUrl,flag,foreignId FROM ATTACHMENTQUEUE WHERE FOREIGNID = ? AND TYPE = 1");
		Cursor cursor = query(buf.toString(), new String[] { topicId + "" });
		while (cursor.moveToNext()) {
			// Mark, mark date and both download ids get fixed defaults because the queue has no
			// such columns.
			AttachmentEntity item = new AttachmentEntity();
			item.setLoginId(cursor.getInt(cursor.getColumnIndex("loginId")));
			item.setTeamId(cursor.getInt(cursor.getColumnIndex("teamId")));
			item.setDid(cursor.getString(cursor.getColumnIndex("did")));
			item.setMid(cursor.getInt(cursor.getColumnIndex("mtId")));
			item.setGuid(cursor.getString(cursor.getColumnIndex("guid")));
			item.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
			item.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
			item.setFileSize(cursor.getInt(cursor.getColumnIndex("fileSize")));
			item.setFileType(cursor.getString(cursor.getColumnIndex("fileType")));
			item.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			item.setThumbUrl(cursor.getString(cursor.getColumnIndex("thumbUrl")));
			item.setLocalUrl(cursor.getString(cursor.getColumnIndex("localUrl")));
			item.setLocalThumbUrl(cursor.getString(cursor.getColumnIndex("localThumbUrl")));
			item.setMark(0);
			item.setMarkDate("");
			item.setDownloadId("");
			item.setThumbDownloadId("");
			results.add(item);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		this.closeHelper();
		return results;
	}
	/**
	 * 获取某一话题的所有旅游图
	 * 
	 * @param topicId
	 *            话题id</li>
	 * @return 列表</li>
	 */
	public final List findTravelDataList(int topicId) {
		// Reads type 2 rows into TravelDataEntity; mtId becomes travelId, createDate becomes
		// createTime, note becomes memo, and fileSize is read as a string.
		List results = new ArrayList();
		StringBuffer buf = new StringBuffer();
		buf
				.append("SELECT id,loginId,teamId,guid,did,mtId,fileName,createDate,fileSize,fileType,localUrl,localThumbUrl,url,thumbUrl,flag,foreignId,note FROM ATTACHMENTQUEUE WHERE FOREIGNID = ? AND TYPE = 2");
		Cursor cursor = query(buf.toString(), new String[] { topicId + "" });
		while (cursor.moveToNext()) {
			TravelDataEntity item = new TravelDataEntity();
			item.setDid(cursor.getInt(cursor.getColumnIndex("did")));
			item.setLoginId(cursor.getInt(cursor.getColumnIndex("loginId")));
			item.setTeamId(cursor.getInt(cursor.getColumnIndex("teamId")));
			item.setTravelId(cursor.getInt(cursor.getColumnIndex("mtId")));
			item.setGuid(cursor.getString(cursor.getColumnIndex("guid")));
			item.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
			item.setCreateTime(cursor.getString(cursor.getColumnIndex("createDate")));
			item.setFileSize(cursor.getString(cursor.getColumnIndex("fileSize")));
			item.setFileType(cursor.getString(cursor.getColumnIndex("fileType")));
			item.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			item.setThumbUrl(cursor.getString(cursor.getColumnIndex("thumbUrl")));
			item.setLocalThumbUrl(cursor.getString(cursor.getColumnIndex("localThumbUrl")));
			item.setLocalUrl(cursor.getString(cursor.getColumnIndex("localUrl")));
			item.setMemo(cursor.getString(cursor.getColumnIndex("note")));
			results.add(item);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		this.closeHelper();
		return results;
	}
	/**
	 * 获取某一话题的所有旅游图参数
	 * 
	 * @param topicId
	 *            话题id</li>
	 * @return 列表</li>
	 */
	public final List findTravelPms(int topicId) {
		// Selects only the columns needed for TravelDataPm from type 2 rows, so flag (read as int)
		// and note travel with each file; no ids are included.
		List results = new ArrayList();
		StringBuffer buf = new StringBuffer();
		buf
				.append("SELECT guid,fileName,fileSize,fileType,localUrl,localThumbUrl,url,thumbUrl,note,flag FROM ATTACHMENTQUEUE WHERE FOREIGNID = ? AND TYPE = 2");
		Cursor cursor = query(buf.toString(), new String[] { topicId + "" });
		while (cursor.moveToNext()) {
			TravelDataPm item = new TravelDataPm();
			item.setType(cursor.getString(cursor.getColumnIndex("fileType")));
			item.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
			item.setSize(cursor.getString(cursor.getColumnIndex("fileSize")));
			item.setGuid(cursor.getString(cursor.getColumnIndex("guid")));
			item.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
			item.setNote(cursor.getString(cursor.getColumnIndex("note")));
			item.setLocalUrl(cursor.getString(cursor.getColumnIndex("localUrl")));
			item.setLocalThumbUrl(cursor.getString(cursor.getColumnIndex("localThumbUrl")));
			item.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			item.setThumbUrl(cursor.getString(cursor.getColumnIndex("thumbUrl")));
			results.add(item);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		this.closeHelper();
		return results;
	}

	/**
	 * 取附件
	 * @param topicId
	 *            话题/回复ID</li>
	 * @return 列表</li>
	 */
	public final List findAttachmentPms(int topicId) {
		// Reads type 1 rows into AttachmentPm; did becomes fileId as a string and flag is also
		// read as a string. The note column is selected but not copied.
		List results = new ArrayList();
		StringBuffer buf = new StringBuffer();
		buf
				.append("SELECT did,guid,fileName,fileSize,fileType,localUrl,localThumbUrl,url,thumbUrl,note,flag FROM ATTACHMENTQUEUE WHERE FOREIGNID = ? AND TYPE = 1");
		Cursor cursor = query(buf.toString(), new String[] { topicId + "" });
		while (cursor.moveToNext()) {
			AttachmentPm item = new AttachmentPm();
			item
					.setFileId(cursor.getString(cursor
							.getColumnIndex("did")));
			item.setType(cursor.getString(cursor.getColumnIndex("fileType")));
			item.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
			item.setSize(cursor.getString(cursor.getColumnIndex("fileSize")));
			item.setGuid(cursor.getString(cursor.getColumnIndex("guid")));
			item.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
			
			item.setLocalUrl(cursor.getString(cursor.getColumnIndex("localUrl")));
			item.setLocalThumbUrl(cursor.getString(cursor.getColumnIndex("localThumbUrl")));
			item.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			item.setThumbUrl(cursor.getString(cursor.getColumnIndex("thumbUrl")));
					
			results.add(item);

		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		this.closeHelper();
		return results;
	}

	/**
	 * 根据话题ID查找所有待上传的附件
	 * 
	 * @param topicId
	 *            话题id
	 * @return 待上传的附件列表
	 */
	public final List findPendingAttachmentUploads(int topicId) {
		// Returns type 1 rows still at flag 0; each result carries the queue row id so the caller
		// can pass it to markUploaded or markFailed afterwards.
		List attachments = new ArrayList();
		String sql = "SELECT id,teamId,mtId,guid,localUrl,fileName,teamUserId FROM ATTACHMENTQUEUE WHERE TYPE = 1 AND FOREIGNID = ? AND FLAG =0";
		Cursor cursor = query(sql, new String[] {String.valueOf(topicId) });
		while (cursor.moveToNext()) {
			UploadMsgAttachPm att = new UploadMsgAttachPm();
			att.setFilePath(cursor.getString(cursor.getColumnIndex("localUrl")));
			att.setGuid(cursor.getString(cursor.getColumnIndex("guid")));
			att.setMessageId(cursor.getInt(cursor.getColumnIndex("mtId")));
			att.setTeamId(cursor.getInt(cursor.getColumnIndex("teamId")));
			att.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
			att.setQueueId(cursor.getInt(cursor.getColumnIndex("id")));
			att.setTeamUserId(cursor.getInt(cursor.getColumnIndex("teamUserId")));
			// Credentials come from AppConfig's static fields as they are at call time, not from
			// the queue row.
			att.setMobile(AppConfig.mobile);
			att.setPwd(AppConfig.password);
			attachments.add(att);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		closeHelper();
		return attachments;
	}
	/**
	 * 根据话题ID查找所有待上传的旅游图
	 * 
	 * @param topicId
	 *            话题id
	 * @return 待上传的附件列表
	 */
	public final List findPendingTravelUploads(int topicId) {
		// Type 2 counterpart of findPendingAttachmentUploads; mtId is copied into tId instead of a
		// message id.
		List attachments = new ArrayList();
		String sql = "SELECT id,teamId,mtId,guid,localUrl,fileName,teamUserId FROM ATTACHMENTQUEUE WHERE TYPE = 2 AND FOREIGNID = ? AND FLAG =0";
		Cursor cursor = query(sql, new String[] {String.valueOf(topicId) });
		while (cursor.moveToNext()) {
			UploadTravelAttachPm att = new UploadTravelAttachPm();
			att.setFilePath(cursor.getString(cursor.getColumnIndex("localUrl")));
			att.setGuid(cursor.getString(cursor.getColumnIndex("guid")));
			att.settId(cursor.getInt(cursor.getColumnIndex("mtId")));
			att.setTeamId(cursor.getInt(cursor.getColumnIndex("teamId")));
			att.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
			att.setQueueId(cursor.getInt(cursor.getColumnIndex("id")));
			att.setTeamUserId(cursor.getInt(cursor.getColumnIndex("teamUserId")));
			att.setMobile(AppConfig.mobile);
			att.setPwd(AppConfig.password);
			attachments.add(att);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		closeHelper();
		return attachments;
	}
}
