/*
 * Reads and writes travel records in a local SQLite database, on top of the DatabaseManager base
 * class. Single-row inserts, updates and deletes go through insert2, update2 and delete2. Batch
 * saves, updates and deletes compile one statement, rebind it for each list element inside one
 * transaction, then close the statement, the database and the helper. The paged and single-record
 * reads left-join employee rows on teamUserId and keep only those whose employee LOGINID equals
 * the caller's loginId. Each read maps cursor rows onto TravelView and closes the cursor and
 * helper before returning, so every call opens and releases its own database access.
 */
package cn.alvovia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.alvovia.attachment.TravelView;
import cn.alvovia.dao.base.DatabaseManager;
import cn.alvovia.entity.TravelEntity;
import cn.alvovia.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class TravelDao extends DatabaseManager {

	/**
	 * Only the single-row helpers use this name (insert2, update2, delete2); the raw SQL strings
	 * and the compiled batch statements spell out "travel" or "TRAVEL" themselves.
	 */
	private String tableName = "travel";
	
	
	/**
	 * Builds the LIMIT clause appended after "order by sortDate desc". The leading space keeps it
	 * apart from the preceding SQL text.
	 */
	private static String pageLimit(int pageNum,boolean isUp){
		// Zero or negative page numbers are treated as page 1, so pageNum -5 gives the same clause
		// as pageNum 1.
		if(pageNum <= 0 ) pageNum =1 ;
		// With isUp the clause returns only the requested page of ten rows; otherwise it returns
		// every row from the first up to the end of that page. For pageNum 3 that is " limit
		// 20,10" (rows 21–30) versus " limit 0 ,30" (rows 1–30).
		if(isUp)
			return new StringBuffer().append(" limit ").append((pageNum - 1) * 10).append(",10").toString();
		else
			return new StringBuffer().append(" limit 0 ,").append(pageNum * 10).toString();
	}
	
	public TravelDao(Context context) {
		super(context);
	}
	
	/**
	 * Maps each row onto the TravelView setters of the same columns, as findTravel does. Every
	 * query passed in must supply every column read here, because a missing column makes
	 * getColumnIndex return -1 and the getter fails.
	 */
	private List readTravels(Cursor cursor){
		TravelView travelView = null;
		List list = new ArrayList();
		while (cursor.moveToNext()) {
			travelView = new TravelView();
			travelView.setLoginId(cursor.getInt(cursor.getColumnIndex("loginId")));
			travelView.setTravelId(cursor.getInt(cursor.getColumnIndex("travelId")));
			travelView.setId(cursor.getInt(cursor.getColumnIndex("id")));
			travelView.setTeamId(cursor.getInt(cursor.getColumnIndex("teamId")));
	
			// The column named "title" is the joined employee's E.title, while the travel's own
			// title arrives aliased as "caption", so the two setters read crossed names on
			// purpose.
			travelView.setEmployeeTitle(cursor.getString(cursor.getColumnIndex("title")));
			travelView.setTitle(cursor.getString(cursor.getColumnIndex("caption")));
			travelView.setTravelDate(cursor.getString(cursor.getColumnIndex("travelDate")));
			travelView.setContent(cursor.getString(cursor.getColumnIndex("content")));
			travelView.setCity(cursor.getString(cursor.getColumnIndex("city")));
			travelView.setProvince(cursor.getString(cursor.getColumnIndex("province")));
			travelView.setAddress(cursor.getString(cursor.getColumnIndex("address")));
			travelView.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
			travelView.setReceiveDate(cursor.getString(cursor.getColumnIndex("receiveDate")));
			travelView.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
			travelView.setSimplified(cursor.getString(cursor.getColumnIndex("simplified")));
			travelView.setType(cursor.getInt(cursor.getColumnIndex("type")));
			travelView.setName(cursor.getString(cursor.getColumnIndex("name")));
			travelView.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
			travelView.setPrePhoto(cursor.getString(cursor.getColumnIndex("prePhoto")));
			travelView.setLocalPhoto(cursor.getString(cursor.getColumnIndex("localPhoto")));
			travelView.setLocalPrePhoto(cursor.getString(cursor.getColumnIndex("localPrePhoto")));
			travelView.setFromTable(cursor.getString(cursor.getColumnIndex("fromTable")));
			travelView.setTeamUserId(cursor.getInt(cursor.getColumnIndex("teamUserId")));
			travelView.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			travelView.setCommentFlag(cursor.getInt(cursor.getColumnIndex("commentFlag")));
	
			list.add(travelView);
		}
		// The cursor and helper are released here, after the loop, so callers get a detached list;
		// a query with no rows yields an empty list, not null.
		if (!cursor.isClosed())
			cursor.close();
		super.closeHelper();
		return list;
	}
	
	/**
	 * 添加
	 * @param travelPojo
	 */
	public long insertTravel(TravelEntity travelPojo) {
		ContentValues values = new ContentValues();
		values.put("loginId",travelPojo.getLoginId());
		values.put("teamId",travelPojo.getTeamId());
		values.put("travelId",travelPojo.getTravelId());
		values.put("teamUserId",travelPojo.getTeamUserId());
		values.put("title",travelPojo.getTitle());
		values.put("travelDate",travelPojo.getTravelDate());
		values.put("content",travelPojo.getContent());
		values.put("simplified",travelPojo.getSimplified());
		values.put("province",travelPojo.getProvince());
		values.put("city",travelPojo.getCity());
		values.put("isRequest",travelPojo.getIsRequest());
		values.put("address",travelPojo.getAddress());
		values.put("createDate",travelPojo.getCreateDate());
		values.put("flag",travelPojo.getFlag());
		values.put("commentFlag", travelPojo.getCommentFlag());
		values.put("type",travelPojo.getType());
		values.put("updateTime",travelPojo.getUpdateTime());
		values.put("modifyDate",travelPojo.getModifyDate());
		values.put("sortDate",travelPojo.getSortDate());
		values.put("receiveDate",travelPojo.getReceiveDate());
		// Every newly inserted row starts with previousFlag -1; updateContent later replaces it
		// with the version it is given.
		values.put("previousFlag", -1);
		return super.insert2(tableName, values);
	}
	/**
	 * 通过类型查找
	 * typeId 为 1 时查 TRAVEL 表，否则查 travelview 视图
	 * */
	public List findTravelsByType(int loginId,int teamId,int typeId,int pageNum,boolean isUp){
		StringBuffer sql = new StringBuffer();
		if(typeId == 1){
		
			// The TRAVEL branch has no status or fromTable columns of its own, so it supplies the
			// constants '0' and 'travel' that readTravels reads. Putting E.LOGINID = ? in WHERE
			// drops travel rows with no matching employee, because their joined E columns are
			// NULL.
			sql.append(" select t.id,t.loginId,t.teamId,t.travelId,t.teamUserId,t.title as caption,t.content,t.province,t.city,t.address,t.commentFlag, t.flag,t.type,t.simplified, '0' as status,'travel' as fromTable,t.travelDate,t.createDate,t.receiveDate,t.sortDate,  E.name,E.title,E.photo,E.prephoto, E.localphoto,E.localprephoto,E.roleId  FROM TRAVEL t left join employee E on t.teamUserId = E.teamUserId  where t.loginId = ? AND t.teamId = ?  and ( t.type = ? or t.type = 3) AND E.LOGINID = ?");
				
		}else{
				// In the travelview branch a row also matches when its status is 1 or 2, whatever
				// its type.
				sql.append(" select t.*,E.name,E.title,E.photo,E.prephoto, E.localphoto,E.localprephoto,E.roleId  FROM travelview t left join employee E on t.teamUserId = E.teamUserId  where t.loginId = ? AND t.teamId = ?  and ( t.type = ? or t.status = 1 or t.status = 2) AND E.LOGINID = ?");
		}
		sql.append(" order by  sortDate desc ").append(pageLimit(pageNum,isUp));
		// Four parameters fill the placeholders in order: loginId, teamId, typeId, then loginId
		// again for E.LOGINID. typeId is bound in both branches.
		Cursor cursor = super.query(sql.toString(), new String[]{String.valueOf(loginId),String.valueOf(teamId),String.valueOf(typeId),String.valueOf(loginId)});
		return readTravels(cursor);
	}
	
	/**
	 * 查找所有有评论的内券
	 * */
	public List findCommentedTravels(int loginId,int teamId,int pageNum,boolean isUp){
		StringBuffer sql = new StringBuffer();
		// Selects only travel rows with commentFlag 1, using the same column list and aliases as
		// the TRAVEL branch of findTravelsByType.
		sql.append(" select t.id,t.loginId,t.teamId,t.travelId,t.teamUserId,t.title as caption,t.content,t.province,t.city,t.address,t.commentFlag, t.flag,t.type,t.simplified, '0' as status,'travel' as fromTable,t.travelDate,t.createDate,t.receiveDate,t.sortDate,  E.name,E.title,E.photo,E.prephoto, E.localphoto,E.localprephoto,E.roleId  FROM TRAVEL t  left join employee E on t.teamUserId = E.teamUserId  where t.loginId = ? AND t.teamId = ? AND E.LOGINID = ? and t.commentFlag = 1  order by  sortDate desc " ).append(pageLimit(pageNum,isUp));
		// Three parameters: loginId, teamId, then loginId again for the employee condition.
		Cursor cursor = super.query(sql.toString(), new String[]{String.valueOf(loginId),String.valueOf(teamId),String.valueOf(loginId)});
		
		return readTravels(cursor);
	}
	/**
	 * 批量 删除
	 * */
	public void deleteTravels(int loginId ,List travelIdList){
		// A null or empty list returns before any database handle is opened.
		if (travelIdList == null || travelIdList.size() == 0) 
			return;
		SQLiteDatabase db = super.getWritableDb();
		String sql = "DELETE FROM TRAVEL WHERE LOGINID = ? AND TRAVELID= ? ";
		// Compiled once and rebound for each id, so the SQL is parsed only once per batch.
		SQLiteStatement statement = db.compileStatement(sql);
		try {
			db.beginTransaction();
			Iterator iterator = travelIdList.iterator();
			while (iterator.hasNext()) {
				  // Each element must be an Integer travel id. It removes the rows that have both
				  // this loginId and that travelId.
				  int travelId = (Integer)iterator.next();
				  // Clears the previous element's values before binding the next pair.
				  statement.clearBindings();
				  statement.bindLong(1, loginId);
				  statement.bindLong(2, travelId);
				  statement.execute();
			}
		} catch (Exception e) {
				e.printStackTrace();
		}finally {
			db.setTransactionSuccessful();
			db.endTransaction();
			// The statement, the database and the helper are released in the finally block, so the
			// next call reopens the database through getWritableDb.
			statement.close();
			db.close();
			super.closeHelper();
		}
	}
	
	/**
	 * 保存
	 * */
	public void insertTravels(List travelList){
		if (travelList == null || travelList.size() == 0) 
			return;
		// Placeholders 1–20 follow this column order exactly. previousFlag gets the literal '-1'
		// in the VALUES text, so it needs no binding.
		StringBuffer sql = new StringBuffer(0);
		sql.append("INSERT INTO travel ")
		.append("(loginId,teamId,travelId,teamUserId,title" )
		.append(",travelDate,content,simplified,province,city");
		sql.append(",isRequest,address,createDate");
		sql.append(",flag,commentFlag,type,updateTime,modifyDate,sortDate");
		sql.append(",receiveDate,previousFlag ");
		sql.append(") VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'-1')");
		
		SQLiteDatabase sqLiteDatabase = super.getWritableDb();
		SQLiteStatement statement = sqLiteDatabase.compileStatement(sql.toString());
		// setTransactionSuccessful is reached only after the whole loop finishes. A failure on any
		// entry rolls back the entire batch.
		try {
			sqLiteDatabase.beginTransaction();
			Iterator iterator = travelList.iterator();
			while (iterator.hasNext()) {
				// Each element must be a TravelEntity; any other type throws ClassCastException,
				// which the catch below handles.
				TravelEntity travelPojo = (TravelEntity)iterator.next();
				statement.clearBindings();
				statement.bindLong(1, travelPojo.getLoginId());
				statement.bindLong(2, travelPojo.getTeamId());
				statement.bindLong(3, travelPojo.getTravelId());
				statement.bindLong(4, travelPojo.getTeamUserId());
				// String fields go through bindText and numeric ids and codes through bindLong.
				// Positions must stay aligned with the column list above, e.g. isRequest at 11 and
				// commentFlag at 15.
				bindText(statement, 5, travelPojo.getTitle());
				bindText(statement, 6, travelPojo.getTravelDate());
				bindText(statement, 7, travelPojo.getContent());
				bindText(statement, 8, travelPojo.getSimplified());
				bindText(statement, 9, travelPojo.getProvince());
				bindText(statement, 10, travelPojo.getCity());
				statement.bindLong(11, travelPojo.getIsRequest());
				bindText(statement, 12, travelPojo.getAddress());
				bindText(statement, 13, travelPojo.getCreateDate());
				statement.bindLong(14, travelPojo.getFlag());
				bindText(statement, 15, travelPojo.getCommentFlag());
				statement.bindLong(16, travelPojo.getType());
				bindText(statement, 17, travelPojo.getUpdateTime());
				bindText(statement, 18, travelPojo.getModifyDate());
				bindText(statement, 19, travelPojo.getSortDate());
				bindText(statement, 20, travelPojo.getReceiveDate());
				statement.execute();
			}
			sqLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
				sqLiteDatabase.endTransaction();
				// The statement and database are closed after endTransaction, whether or not the
				// batch committed.
				statement.close();
				sqLiteDatabase.close();
				super.closeHelper();
		}
	}
	
	/**
	 * 存在时 删除
	 * */
	public boolean deleteTravel(int loginId,int travelId){
		 // Returns true when delete2 reports at least one removed row, and false when nothing
		 // matched.
		 int count = this.delete2(tableName, "LOGINID = ? AND TRAVELID = ?", new String[]{String.valueOf(loginId),String.valueOf(travelId)});
		 return  count > 0;
	}
	/**
	 * 保存时间
	 * */
	public boolean updateSortDate(int loginId, int travelId, String sortDate){
		 // Only sortDate changes, which moves the row within the paged lists, since they order by
		 // sortDate descending.
		 ContentValues values = new ContentValues();
		 values.put("sortDate", sortDate);
		 int result = super.update2(tableName, values, " LOGINID = ?  and travelId = ? " , new String[]{String.valueOf(loginId),String.valueOf(travelId)});
		 return result > 0;
	}
	/**
	 * 修改 内容，isRequest 置 0，并保存 previousFlag
	 * */
	public boolean updateContent(int loginId,int travelId,String content,int version){
		// Returns true only when a row with this loginId and travelId exists to update.
		ContentValues values = new ContentValues();
		values.put("content", content);
		values.put("isRequest", 0);	
		values.put("previousFlag", version);	
		int result = super.update2(tableName, values, "LOGINID = ? AND TRAVELID=? ", new String[]{String.valueOf(loginId),String.valueOf(travelId)});
		return result>0;
	}
	
	/**
	 * 查找 要提交的内券
	 * */
	public List findTravelsToComment(int loginId,int teamId,int pageNum,boolean isUp){
		
		StringBuffer sql = new StringBuffer();
		sql.append(" select t.id,t.loginId,t.teamId,t.travelId,t.teamUserId,t.title as caption,t.content,t.province,t.city,t.address,t.commentFlag, t.flag,t.type,t.simplified, '0' as status,'travel' as fromTable,t.travelDate,t.createDate,t.receiveDate,t.sortDate,  E.name,E.title,E.photo,E.prephoto, E.localphoto,E.localprephoto,E.roleId  FROM TRAVEL t left join employee E on t.teamUserId = E.teamUserId  where t.loginId = ? AND t.teamId = ? AND E.LOGINID = ? and (t.type = 2 or t.type = 3) and t.flag = 2 and t.commentFlag = 0 order by  sortDate desc " ).append(pageLimit(pageNum, isUp));
		
 		Cursor cursor = super.query(sql.toString(), new String[]{String.valueOf(loginId),String.valueOf(teamId),String.valueOf(loginId)});
		return readTravels(cursor);
	}
	
	
	/**
	 * 批量修改
	 * */
	public void updateTravels(List travelList){
		// A null or empty list returns before any database handle is opened.
		if (travelList == null || travelList.size() == 0) 
			return;
		
		// The SET list leaves content, teamId and previousFlag unchanged, unlike updateTravel,
		// which also writes content and teamId. Rows are matched by TRAVELID first, then LOGINID.
		StringBuffer sql = new StringBuffer(0);
		sql.append("UPDATE travel SET ")
		.append("teamUserId = ?,title = ?,")
		.append("travelDate = ?,simplified = ?,province = ?,")
		.append("city = ?,address = ? ,")
		.append("createDate = ? ,flag = ?,type = ? ,")
		.append("updateTime = ?,modifyDate = ?,")
		.append("sortDate = ?,receiveDate = ?,commentFlag=?,isRequest=? ")
		.append("WHERE TRAVELID = ? AND LOGINID = ? ");
		
		SQLiteDatabase sqLiteDatabase = super.getWritableDb();
		SQLiteStatement statement = sqLiteDatabase.compileStatement(sql.toString());
		try {
			sqLiteDatabase.beginTransaction();
			
			Iterator iterator = travelList.iterator();
			while (iterator.hasNext()) {
				TravelEntity travel = (TravelEntity)iterator.next();
				// Clears the previous entity's values so no binding carries over to the next row.
				statement.clearBindings();
				statement.bindLong(1, travel.getTeamUserId());
				bindText(statement, 2, travel.getTitle());
				bindText(statement, 3, travel.getTravelDate());
				bindText(statement, 4, travel.getSimplified());
				bindText(statement, 5, travel.getProvince());
				bindText(statement, 6, travel.getCity());
				bindText(statement, 7, travel.getAddress());
				bindText(statement, 8, travel.getCreateDate());
				statement.bindLong(9, travel.getFlag());
				statement.bindLong(10, travel.getType());
				bindText(statement, 11, travel.getUpdateTime());
				bindText(statement, 12, travel.getModifyDate());
				bindText(statement, 13, travel.getSortDate());
				bindText(statement, 14, travel.getReceiveDate());
				bindText(statement, 15, travel.getCommentFlag());
				statement.bindLong(16, travel.getIsRequest());
				
				// Positions 17 and 18 follow the WHERE order, travelId then loginId; swapping them
				// would target other rows or none.
				statement.bindLong(17, travel.getTravelId());
				statement.bindLong(18, travel.getLoginId());
			
				statement.execute();
				
			}
			// This is reached only after every entity is updated. An exception skips it, so
			// endTransaction rolls back the whole batch.
			sqLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
				sqLiteDatabase.endTransaction();
				statement.close();
				sqLiteDatabase.close();
				super.closeHelper();
		}
		
	}
	
	/**
	 * 返回Map  
	 * */
	public Map findTravelDateMap(int loginId,int teamId){
		// Keyed by the autoboxed Integer travelId. Each value is a TravelEntity that carries only
		// travelId, modifyDate and sortDate, with every other field left at its default. A
		// duplicate travelId keeps the last row read.
		Map travelDateList = new HashMap();
		 // Reads only the three columns needed, for every travel of this loginId and teamId, with
		 // no paging.
		 Cursor cursor = super.query("SELECT travelId,modifyDate,sortDate FROM TRAVEL WHERE LOGINID = ? AND TEAMID = ?", new String[]{String.valueOf(loginId),String.valueOf(teamId)});
		 
		 while (cursor.moveToNext()) {
			  int travelId = cursor.getInt(cursor.getColumnIndex("travelId"));
			 TravelEntity travelPojo = new TravelEntity();
			 travelPojo.setTravelId(travelId);
			 travelPojo.setModifyDate(cursor.getString(cursor.getColumnIndex("modifyDate")));
			 travelPojo.setSortDate(cursor.getString(cursor.getColumnIndex("sortDate")));
			 travelDateList.put(travelId, travelPojo);
		}
		 // Releases the cursor and helper; when no rows match, the map is returned empty.
		 if (!cursor.isClosed()) 
				cursor.close();
			super.closeHelper();
		return travelDateList;
	}
	
	/**
	 * 更新 内券
	 */
	public boolean updateTravel(TravelEntity travelPojo) {
		// Writes every column except loginId, travelId and previousFlag, which identify the row or
		// stay as stored.
		boolean flag = false;
		ContentValues values = new ContentValues();

		values.put("teamId", travelPojo.getTeamId());
		values.put("teamUserId", travelPojo.getTeamUserId());
		values.put("title", travelPojo.getTitle());
		values.put("travelDate", travelPojo.getTravelDate());
		values.put("content", travelPojo.getContent());
		values.put("simplified", travelPojo.getSimplified());
		values.put("province", travelPojo.getProvince());
		values.put("city", travelPojo.getCity());
		values.put("address", travelPojo.getAddress());
		values.put("createDate", travelPojo.getCreateDate());
		values.put("flag", travelPojo.getFlag());
		values.put("type", travelPojo.getType());
		values.put("updateTime", travelPojo.getUpdateTime());
		values.put("modifyDate", travelPojo.getModifyDate());
		values.put("sortDate", travelPojo.getSortDate());
		values.put("receiveDate", travelPojo.getReceiveDate());
		values.put("commentFlag", travelPojo.getCommentFlag());
		values
				.put("isRequest", travelPojo.getIsRequest());
		// Matches on the entity's own travelId and loginId; the method returns true only when at
		// least one row was changed.
		int count = super.update2(tableName, values, "TRAVELID = ? AND LOGINID = ?", new String[]{String.valueOf(travelPojo.getTravelId()),String.valueOf(travelPojo.getLoginId())});
		flag = count > 0 ? true :false;
		return flag;
	}
	
	/**
	 * 查询 单个内卷
	 * */
	public TravelView findTravel(int loginId,int travelId){
		StringBuffer sql = new StringBuffer();
		// Unlike the paged queries, this one also selects isRequest and previousFlag, and it omits
		// sortDate and roleId.
		sql.append("SELECT TR.id,TR.loginId,TR.teamId,TR.travelId,TR.teamUserId,TR.title as caption,TR.travelDate,TR.content,TR.commentFlag,isRequest,previousFlag,TR.simplified,TR.province,TR.city,TR.address,TR.createDate,TR.flag,TR.type,'0' as status,'travel'as fromTable,receiveDate," );
		sql.append("  E.name,E.title,E.photo,E.prephoto, E.localphoto,E.localprephoto FROM TRAVEL TR LEFT JOIN EMPLOYEE E ON TR.teamUserId = E.teamUserId WHERE TR.LOGINID=? ");
		sql.append("AND TR.TRAVELID=? AND E.LOGINID = ?");
		Cursor cursor = super.query(sql.toString(), new String[]{String.valueOf(loginId),String.valueOf(travelId),String.valueOf(loginId)});
		// Created before the cursor is checked, so when no row matches (including when no employee
		// has this loginId) the caller gets a TravelView with default fields rather than null.
		TravelView travelPojo= new TravelView();
		// Only the first row is read; any further matches are ignored.
		if(cursor.moveToFirst()){
		
			travelPojo.setLoginId(cursor.getInt(cursor.getColumnIndex("loginId")));
			travelPojo.setTravelId(cursor.getInt(cursor.getColumnIndex("travelId")));
			travelPojo.setId(cursor.getInt(cursor.getColumnIndex("id")));
			travelPojo.setTeamId(cursor.getInt(cursor.getColumnIndex("teamId")));
	
			travelPojo.setEmployeeTitle(cursor.getString(cursor.getColumnIndex("title")));
			travelPojo.setTitle(cursor.getString(cursor.getColumnIndex("caption")));
			travelPojo.setTravelDate(cursor.getString(cursor.getColumnIndex("travelDate")));
			travelPojo.setContent(cursor.getString(cursor.getColumnIndex("content")));
			travelPojo.setCity(cursor.getString(cursor.getColumnIndex("city")));
			travelPojo.setProvince(cursor.getString(cursor.getColumnIndex("province")));
			travelPojo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
			travelPojo.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
			travelPojo.setReceiveDate(cursor.getString(cursor.getColumnIndex("receiveDate")));
			travelPojo.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
			travelPojo.setSimplified(cursor.getString(cursor.getColumnIndex("simplified")));
			travelPojo.setType(cursor.getInt(cursor.getColumnIndex("type")));
			travelPojo.setName(cursor.getString(cursor.getColumnIndex("name")));
			travelPojo.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
			travelPojo.setPrePhoto(cursor.getString(cursor.getColumnIndex("prePhoto")));
			travelPojo.setLocalPhoto(cursor.getString(cursor.getColumnIndex("localPhoto")));
			travelPojo.setLocalPrePhoto(cursor.getString(cursor.getColumnIndex("localPrePhoto")));
			travelPojo.setFromTable(cursor.getString(cursor.getColumnIndex("fromTable")));
			travelPojo.setTeamUserId(cursor.getInt(cursor.getColumnIndex("teamUserId")));
			travelPojo.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			travelPojo.setCommentFlag(cursor.getInt(cursor.getColumnIndex("commentFlag")));
			// isRequest and previousFlag are filled only here; lists built by readTravels leave
			// them at their defaults.
			travelPojo.setIsRequest(cursor.getInt(cursor.getColumnIndex("isRequest")));
			travelPojo.setPreviousFlag(cursor.getInt(cursor.getColumnIndex("previousFlag")));
			
			
		
		}
		// Releases the cursor and helper on both the found and the not-found path.
		if (!cursor.isClosed())
			cursor
					.close();
		super.closeHelper();
		return travelPojo;
	}
	
	/**
	 * 使用 查表查询
	 * */
	public List findTravelViewPage(int loginId,int teamId,int pageNum,boolean isUp){
		StringBuffer sql = new StringBuffer();
		// Reads the travelview source with no type, status or comment filter. Three parameters:
		// loginId, teamId, then loginId again for the employee condition.
		sql.append(" select t.*,E.name,E.title,E.photo,E.prephoto, E.localphoto,E.localprephoto,E.roleId  from travelview t left join employee E on t.teamUserId = E.teamUserId  where t.loginId = ? AND t.teamId = ? AND E.LOGINID = ? order by  sortDate desc ").append(pageLimit(pageNum, isUp));
		Cursor cursor = super.query(sql.toString(), new String[]{String.valueOf(loginId),String.valueOf(teamId),String.valueOf(loginId)});
		return readTravels(cursor);
	}
	
	/**
	 * 标记 已读
	 * */
	public boolean markReceived(int loginId,int travelId){
		// Stamps the current time in the "yyyy-MM-dd HH:mm:ss" pattern and overwrites any earlier
		// receiveDate. The method returns false when no row has this loginId and travelId.
		String receiveDate =  DateUtil.formatNow( "yyyy-MM-dd HH:mm:ss") ;
		ContentValues values = new ContentValues();
		values.put("receiveDate", receiveDate);
		int count = super.update2(tableName, values, "LOGINID = ? AND TRAVELID = ? " ,  new String[]{String.valueOf(loginId),String.valueOf(travelId)});
		return count >0;
	}
}
