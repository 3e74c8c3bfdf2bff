/*
 * Stores and reads employee rows in the local SQLite table for the logged-in account. It builds
 * SQL by hand and runs it through helpers inherited from DatabaseManager. Single-row writes go
 * through insert2, update2, delete2 and execSQL2. Bulk writes compile one SQLiteStatement, rebind
 * it for each entity and run the whole list inside one transaction. Reads walk a Cursor into
 * EmployeeEntity objects, and some list queries reorder the rows so the current user
 * (AppConfig.teamUserId) comes first. Each read closes its cursor and then calls closeHelper, so
 * callers get detached entities and never a live cursor. Several methods take loginId, teamId or
 * teamUserId from the static AppConfig rather than from their arguments, so that state must be set
 * before they are called.
 */
package cn.alvovia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.alvovia.config.AppConfig;
import cn.alvovia.dao.base.DatabaseManager;
import cn.alvovia.entity.EmployeeEntity;
import cn.alvovia.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Table and column names are spelled in mixed case across methods; SQLite matches identifiers
 * without regard to case, so "employee" and "EMPLOYEE" name the same table.
 */
public final class EmployeeDao extends DatabaseManager {

	public EmployeeDao(Context context) {
		super(context);
	}

	/**
	 * 添加员工
	 * 
	 */
	public long insertEmployee(EmployeeEntity emp) {
		ContentValues values = new ContentValues();
		values.put("loginId", AppConfig.loginId);
		values.put("teamId", emp.getTeamId());
		values.put("teamUserId", emp.getTeamUserId());
		values.put("userId", emp.getUserId());
		values.put("name", emp.getName());
		// pinyin is only written when the name has non-whitespace text. A null or blank name
		// leaves the column out of the insert, so it takes whatever the table gives an omitted
		// column.
		if (null != emp.getName() && !emp.getName().trim().isEmpty())
			values.put("pinyin", CommonUtil.joinSetToString(emp.getName()));
		values.put("phone", emp.getPhone());
		values.put("email", emp.getEmail());
		values.put("title", emp.getTitle());
		values.put("roleId", emp.getRoleId());
		values.put("isSecrecy", emp.getIsSecrecy());
		values.put("isEnter", emp.isEnter());
		// hasCode is stored as 1 or 0, which matches the "== 1" test the readers use to turn it
		// back into a boolean.
		values.put("hasCode", emp.isHasCode() ? 1 : 0);
		values.put("flag", emp.getFlag());
		values.put("photo", emp.getPhoto());
		values.put("prePhoto", emp.getPrePhoto());
		values.put("localPhoto", emp.getLocalPhoto());
		values.put("localPrePhoto", emp.getLocalPrePhoto());
		return insert2(tableName, values);
	}

	/**
	 * 查找员工
	 * 
	 */
	public EmployeeEntity findByTeamUserId(int teamUserId) {
		EmployeeEntity emp = null;
		Cursor c = null;
		StringBuffer sql = new StringBuffer().append("SELECT ").append("id,")
				.append("loginId,").append("teamId,").append("teamUserId,")
				.append("userId,").append("name,").append("phone,")
				.append("email,").append("title,").append("roleId,")
				.append("isSecrecy,").append("isEnter,").append("hasCode,")
				.append("flag,").append("photo,").append("prePhoto,")
				.append("localPhoto,").append("localPrePhoto").append(" FROM ")
				.append("EMPLOYEE").append(" WHERE TEAMUSERID=?");

		// The int is turned into a String because query takes only string selection arguments.
		c = query(sql.toString(),
				new String[] { new StringBuilder().append(teamUserId)
						.toString() });

		if (c.moveToFirst()) {
			emp = new EmployeeEntity();
			emp.setId(c.getInt(c.getColumnIndex("id")));
			emp.setLoginId(c.getInt(c.getColumnIndex("loginId")));
			emp.setTeamId(c.getInt(c.getColumnIndex("teamId")));
			emp.setTeamUserId(c.getInt(c.getColumnIndex("teamUserId")));
			emp.setUserId(c.getInt(c.getColumnIndex("userId")));
			emp.setName(c.getString(c.getColumnIndex("name")));
			emp.setPhone(c.getString(c.getColumnIndex("phone")));
			emp.setEmail(c.getString(c.getColumnIndex("email")));
			emp.setTitle(c.getString(c.getColumnIndex("title")));
			emp.setRoleId(c.getInt(c.getColumnIndex("roleId")));
			emp.setIsSecrecy(c.getInt(c.getColumnIndex("isSecrecy")));
			// Any stored value other than 1 reads back as false, including 0, null and 2.
			emp.setEnter(c.getInt(c.getColumnIndex("isEnter")) == 1 ? true
					: false);
			emp.setHasCode(c.getInt(c.getColumnIndex("hasCode")) == 1 ? true
					: false);
			emp.setFlag(c.getInt(c.getColumnIndex("flag")));
			emp.setPhoto(c.getString(c.getColumnIndex("photo")));
			emp.setPrePhoto(c.getString(c.getColumnIndex("prePhoto")));
			emp.setLocalPhoto(c.getString(c.getColumnIndex("localPhoto")));
			emp.setLocalPrePhoto(c.getString(c.getColumnIndex("localPrePhoto")));
		}
		if (!c.isClosed())
			c.close();
		closeHelper();
		return emp;
	}

	/**
	 * 查找员工名列表
	 * 
	 */
	public String joinNames(String[] teamuserids) {
		if (teamuserids == null || teamuserids.length == 0)
			return "";

		StringBuffer buttomsql = new StringBuffer();
		Cursor c = null;
		for (String teamuserid : teamuserids) {
			// 作为字符串字面量转义后拼入
			buttomsql.append(new StringBuilder()
					.append(DatabaseUtils.sqlEscapeString(String.valueOf(teamuserid)))
					.append(",").toString());
		}
		// Overwrites the trailing comma left by the loop with the closing parenthesis of IN( ...
		// ). This is only reached with at least one id, so the buffer is never empty here.
		buttomsql.replace(buttomsql.length() - 1, buttomsql.length(), ")");
		StringBuffer sql = new StringBuffer()
				.append("SELECT name FROM EMPLOYEE WHERE TEAMUSERID IN( ")
				.append(buttomsql);
		// All values are already in the SQL text, so the argument array is empty.
		c = query(sql.toString(), new String[0]);

		StringBuffer result = new StringBuffer(0);
		while (c.moveToNext()) {
			result.append(new StringBuilder().append(c.getString(0))
					.append("; ").toString());
		}
		if (!c.isClosed())
			c.close();
		closeHelper();

		return result.toString();
	}

	/**
	 * 查找员工名
	 * 
	 * @return
	 */
	public List<EmployeeEntity> searchByName(String name) {
		int loginId=AppConfig.loginId;
		int teamId=AppConfig.teamId;
		
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ")
				.append("id,")
				.append("teamUserId,")
				.append("userId,").append("name,")
				.append("phone,").append("email,").append("title,")
				.append("roleId,").append("isSecrecy,").append("isEnter,")
				.append("hasCode,")
				.append("photo,").append("prePhoto,").append("localPhoto,")
				.append("localPrePhoto").append(" FROM ").append("EMPLOYEE")
				.append(" WHERE LOGINID=?").append(" AND TEAMID=?")
				.append(" AND NAME LIKE ?").append(" AND FLAG = ?")
				.append(" order by name");
		String[] sqlArgs = new String[] { String.valueOf(loginId),
				String.valueOf(teamId), "%" + name + "%", String.valueOf(1)
		};
		List<EmployeeEntity> empList = new ArrayList<EmployeeEntity>();
		Cursor c = query(sql.toString(), sqlArgs);
		while (c.moveToNext()) {
			EmployeeEntity emp = new EmployeeEntity();
			emp.setId(c.getInt(c.getColumnIndex("id")));
			// loginId and teamId are not selected; they are copied from the values used in the
			// WHERE clause, which every returned row must equal.
			emp.setLoginId(loginId);
			emp.setTeamId(teamId);
			int teamUserId=c.getInt(c.getColumnIndex("teamUserId"));
			emp.setTeamUserId(teamUserId);
			emp.setUserId(c.getInt(c.getColumnIndex("userId")));
			emp.setName(c.getString(c.getColumnIndex("name")));
			emp.setPhone(c.getString(c.getColumnIndex("phone")));
			emp.setEmail(c.getString(c.getColumnIndex("email")));
			emp.setTitle(c.getString(c.getColumnIndex("title")));
			emp.setRoleId(c.getInt(c.getColumnIndex("roleId")));
			emp.setIsSecrecy(c.getInt(c.getColumnIndex("isSecrecy")));
			emp.setEnter(c.getInt(c.getColumnIndex("isEnter")) == 1 ? true
					: false);
			emp.setHasCode(c.getInt(c.getColumnIndex("hasCode")) == 1 ? true
					: false);
			emp.setPhoto(c.getString(c.getColumnIndex("photo")));
			emp.setPrePhoto(c.getString(c.getColumnIndex("prePhoto")));
			emp.setLocalPhoto(c.getString(c.getColumnIndex("localPhoto")));
			emp.setLocalPrePhoto(c.getString(c.getColumnIndex("localPrePhoto")));
			// The query only returns FLAG = 1 rows, so the flag is set directly instead of read.
			emp.setFlag(1);
			// Moves the current user's own row to the front while keeping the others in name
			// order.
			if (AppConfig.teamUserId == teamUserId)
			    empList.add(0,emp);//自己
			else
				empList.add(emp);
		}
		if (!c.isClosed())
			c.close();
		closeHelper();

		return empList;
	}

	/**
	 * 按登录ID和团队成员ID删除记录，返回是否有记录被删除
	 * 
	 * @param loginId
	 * @param teamuserId
	 * @return
	 */
	public boolean deleteByTeamUser(int loginId, int teamuserId) {
		String where = " LOGINID = ? AND TEAMUSERID = ? ";
		String[] whereArgs = new String[] { String.valueOf(loginId),
				String.valueOf(teamuserId) };
		int count = delete2(tableName, where, whereArgs);
		return count > 0 ? true : false;
	}

	/**
	 * 按登录ID、用户ID和团队ID删除记录，返回是否有记录被删除
	 * 
	 * @param loginId
	 * @param userId
	 * @param teamId
	 * @return
	 */
	public boolean deleteByUserAndTeam(int loginId, int userId, int teamId) {
		String where = " LOGINID = ? AND USERID = ? AND TEAMID = ? ";
		String[] whereArgs = new String[] { String.valueOf(loginId),
				String.valueOf(userId), String.valueOf(teamId) };
		int count = delete2(tableName, where, whereArgs);
		return count > 0 ? true : false;
	}

	/**
	 * 检查在团队中有没有相同的电话
	 * 
	 * @param teamId
	 * @param phone
	 * @return
	 */
	public boolean existsPhoneInTeam(int teamId, String phone) {
		String sql = "SELECT COUNT(ID) FROM EMPLOYEE WHERE TEAMID = ? AND PHONE = ?  AND FLAG = 1";
		String[] selectionArgs = new String[] { String.valueOf(teamId), phone };
		Cursor c = query(sql, selectionArgs);
		int count = 0;
		if (c.moveToFirst()) {
			count = c.getInt(0);
		}
		if (!c.isClosed()) {
			c.close();
		}
		closeHelper();
		// COUNT always returns one row, so count is 0 only when nothing matched.
		return count > 0 ? true : false;
	}

	/**
	 * 更新联系列表
	 * 
	 * @param loginId
	 * @param srcEmployees
	 */
	public boolean updateAll(int loginId, List<EmployeeEntity> srcEmployees) {

		SQLiteDatabase db = getWritableDb();

		StringBuilder sql = new StringBuilder();

		// The placeholder order here fixes the bind indexes below: the 15 SET values are 1 to 15,
		// teamUserId is 16 and loginId is 17. Adding or reordering a column means renumbering
		// every bind.
		sql.append("UPDATE ").append(tableName).append(" ").append("SET ")
				.append("name=?,").append("photo=?,").append("prephoto=?,")
				.append("localphoto=?,").append("localprephoto=?,")
				.append("title=?,").append("roleId=?,").append("email=?,")
				.append("phone=?,")
				.append("flag=?,").append("isSecrecy=?,").append("isEnter=?,")
				.append("hasCode=?,").append("userId = ?,")
				.append("pinyin = ?").append(" WHERE TEAMUSERID = ?")
				.append(" AND LOGINID = ?");

		// The statement is compiled once and reused for each entity; clearBindings below stops
		// values from the previous entity carrying over.
		SQLiteStatement updateStatement = db.compileStatement(sql.toString());

		try {
			db.beginTransaction();

			for (EmployeeEntity employee : srcEmployees) {
				String photo = employee.getPhoto();
				String prePhoto = employee.getPrePhoto();
				String localPhoto = employee.getLocalPhoto();
				String localPrePhoto = employee.getLocalPrePhoto();
				String title = employee.getTitle();

				int flag = employee.getFlag();
				int roleId = employee.getRoleId();
				String email = employee.getEmail();
				String phoneNumber = employee.getPhone();
				int isSecrecy = employee.getIsSecrecy();
				boolean isEnter = employee.isEnter();
				boolean hasCode = employee.isHasCode();
				int userId = employee.getUserId();

				updateStatement.clearBindings();
				updateStatement.bindString(1, employee.getName());
				updateStatement.bindString(2, null == photo ? "" : photo);
				updateStatement.bindString(3, null == prePhoto ? "" : prePhoto);
				updateStatement.bindString(4, null == localPhoto ? "" : localPhoto);
				updateStatement.bindString(5, null == localPrePhoto ? "" : localPrePhoto);
				updateStatement.bindString(6, title);
				updateStatement.bindLong(7, roleId);
				updateStatement.bindString(8, email);
				updateStatement.bindString(9, phoneNumber);
				updateStatement.bindLong(10, flag);
				updateStatement.bindLong(11, isSecrecy);
				updateStatement.bindLong(12, isEnter ? 1 : 0);
				updateStatement.bindLong(13, hasCode ? 1 : 0);
				updateStatement.bindLong(14, userId);
				// bindString rejects null with IllegalArgumentException. Any entity with a null
				// name, title, email or phone aborts the loop, and the catch rolls back the
				// whole batch and returns false.
				updateStatement.bindString(15, CommonUtil.joinSetToString(employee.getName()));
				updateStatement.bindLong(16, employee.getTeamUserId());
				updateStatement.bindLong(17, loginId);

				updateStatement.executeInsert();
			}
			// Without this call endTransaction rolls back, so any exception that skips it discards
			// every row of the batch.
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Runs on both the success and failure paths: it commits or rolls back, and then the
			// statement and database are closed, so db and updateStatement cannot be used after
			// this method returns.
			db.endTransaction();

			updateStatement.close();

			db.close();

			closeHelper();

		}

	}
	
	/**
	 * 更新头像
	 * 
	 * @param url
	 * @param type
	 */
	public boolean updatePhotoByType(String url,int type) {
		ContentValues values = new ContentValues();
		switch (type) {
		case 1:
			//原图
			values.put("photo", url);
			break;
		case 2:
			//原图缩略图
			values.put("prePhoto", url);
			break;
		case 3:{
			//本地原图
			values.put("localPhoto", url);
		    break;
		}
		case 4:{
			//本地缩略图
			values.put("localPrePhoto", url);
		    break;
		}
		}
		String whereClause = "TEAMUSERID = ?";
		String[] whereArgs={ String.valueOf(AppConfig.teamUserId) };
		int count = update2(tableName, values, whereClause, whereArgs);
		return count > 0 ? true : false;
	}

	/**
	 * 添加联系人列表
	 * 
	 * @param srcEmployees
	 */
	public boolean insertAll(List<EmployeeEntity> srcEmployees) {

		SQLiteDatabase db = getWritableDb();
		StringBuilder sql = new StringBuilder()
				.append("INSERT INTO ")
				.append("EMPLOYEE(")
				.append("loginId,")
				.append("teamId,")
				.append("teamUserId,")
				.append("userId,")
				.append("name,")
				.append("pinyin,")
				.append("phone,")
				.append("email,")
				.append("title,").append("roleId,").append("isSecrecy,")
				.append("isEnter,")
				.append("hasCode,")
				.append("flag,").append("photo,").append("prePhoto,")
				.append("localPhoto,").append("localPrePhoto");
		// Eighteen placeholders, one per listed column: one "?," after VALUES(, sixteen more "?,"
		// and a final "?)". The bind indexes 1 to 18 below follow the column order above.
		sql.append(") ").append("VALUES(").append("?,")
				.append("?,").append("?,").append("?,").append("?,")
				.append("?,").append("?,").append("?,").append("?,")
				.append("?,").append("?,").append("?,").append("?,")
				.append("?,").append("?,").append("?,").append("?,")
				.append("?)");

		SQLiteStatement insertStatement = db.compileStatement(sql.toString());

		try {
			db.beginTransaction();
			for (EmployeeEntity employee : srcEmployees) {
				insertStatement.clearBindings();
				String photo = employee.getPhoto();
				String prePhoto = employee.getPrePhoto();
				String localPhoto = employee.getLocalPhoto();
				String localPrePhoto = employee.getLocalPrePhoto();
				String phoneNumberl = employee.getPhone();
				String emt = employee.getEmail();
				String title = employee.getTitle();
				int roleId = employee.getRoleId();
				int isSecrecy = employee.getIsSecrecy();
				boolean isEnter = employee.isEnter();
				boolean hasCode = employee.isHasCode();
				int flag = employee.getFlag();
				insertStatement.bindLong(1, AppConfig.loginId);// 登录ID
				insertStatement.bindLong(2, employee.getTeamId());// 所属团队
				insertStatement.bindLong(3, employee.getTeamUserId());// 团队成员ID
				insertStatement.bindLong(4, employee.getUserId());// 用户ID
				insertStatement.bindString(5, employee.getName());// 姓名
				// pinyin is always recomputed from the name here, unlike insertEmployee, which
				// skips it for a blank name.
				insertStatement.bindString(6, CommonUtil.joinSetToString(employee.getName())); // 拼音
				insertStatement.bindString(7, phoneNumberl);// 手机号码
				insertStatement.bindString(8, emt);// Email
				insertStatement.bindString(9, title);// 职位
				insertStatement.bindLong(10, roleId);// 权限
				insertStatement.bindLong(11, isSecrecy);// 保密等级
				insertStatement.bindLong(12, isEnter ? 1 : 0);
				insertStatement.bindLong(13, hasCode ? 1 : 0);
				insertStatement.bindLong(14, flag);// 标志位
				insertStatement
						.bindString(15, null == photo ? "" : photo);// 头像
				insertStatement.bindString(16, null == prePhoto ? ""
						: prePhoto);// 头像
				insertStatement.bindString(17, null == localPhoto ? ""
						: localPhoto);// 头像
				insertStatement.bindString(18, null == localPrePhoto ? ""
						: localPrePhoto);// 头像
				insertStatement.executeInsert();
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Commits if setTransactionSuccessful ran, otherwise rolls back; then the statement
			// and database are closed on every path.
			db.endTransaction();
			insertStatement.close();
			db.close();
			closeHelper();
		}
	}

	/**
	 * 获取团队所有员工
	 * 
	 * @param loginId
	 * @param teamId
	 * @return
	 */
	public List<EmployeeEntity> getEmployees(int loginId, int teamId) {
		return getEmployeesByFlag(loginId, teamId, -1); // -1 所有成员
	}

	/**
	 * 根据标志查找团队员工
	 * 
	 * @param loginId
	 * @param teamId
	 * @param flag
	 * @return
	 */
	public List<EmployeeEntity> getEmployeesByFlag(int loginId, int teamId,
			int flag) {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ")
				.append("id,")
				.append("teamUserId,")
				.append("userId,")
				.append("name,").append("pinyin,") // 若按拼音排序，则有该字段
				.append("phone,").append("email,").append("title,")
				.append("roleId,").append("isSecrecy,").append("isEnter,")
				.append("hasCode,")
				.append("photo,").append("prePhoto,").append("localPhoto,")
				.append("localPrePhoto").append(" FROM ").append("EMPLOYEE")
				.append(" WHERE LOGINID=?").append(" AND TEAMID=? ");
		String[] sqlArgs = new String[] { String.valueOf(loginId),
				String.valueOf(teamId), };
		// The argument array is rebuilt so it holds three values to match the extra placeholder;
		// the two arrays must stay in step with the placeholders in the SQL.
		if (-1 != flag) {
			sql.append(" AND FLAG = ? ");
			sqlArgs = new String[] { String.valueOf(loginId),
					String.valueOf(teamId), String.valueOf(flag), };
		}
		// The previous fragments end with a space, which keeps "order" from joining onto "?".
		sql.append("order by pinyin,name");
		List<EmployeeEntity> empList = new ArrayList<EmployeeEntity>();
		List<EmployeeEntity> amdinList = new ArrayList<EmployeeEntity>();
		List<EmployeeEntity> normalList = new ArrayList<EmployeeEntity>();
		Cursor c = query(sql.toString(), sqlArgs);
		while (c.moveToNext()) {
			EmployeeEntity emp = new EmployeeEntity();
			emp.setId(c.getInt(c.getColumnIndex("id")));
			emp.setLoginId(loginId);
			emp.setTeamId(teamId);
			int teamUserId=c.getInt(c.getColumnIndex("teamUserId"));
			emp.setTeamUserId(teamUserId);
			emp.setUserId(c.getInt(c.getColumnIndex("userId")));
			emp.setName(c.getString(c.getColumnIndex("name")));
			emp.setPinyin(c.getString(c.getColumnIndex("pinyin")));
			emp.setPhone(c.getString(c.getColumnIndex("phone")));
			emp.setEmail(c.getString(c.getColumnIndex("email")));
			emp.setTitle(c.getString(c.getColumnIndex("title")));
			emp.setRoleId(c.getInt(c.getColumnIndex("roleId")));
			emp.setIsSecrecy(c.getInt(c.getColumnIndex("isSecrecy")));
			emp.setEnter(c.getInt(c.getColumnIndex("isEnter")) == 1 ? true
					: false);
			emp.setHasCode(c.getInt(c.getColumnIndex("hasCode")) == 1 ? true
					: false);
			emp.setPhoto(c.getString(c.getColumnIndex("photo")));
			emp.setPrePhoto(c.getString(c.getColumnIndex("prePhoto")));
			emp.setLocalPhoto(c.getString(c.getColumnIndex("localPhoto")));
			emp.setLocalPrePhoto(c.getString(c.getColumnIndex("localPrePhoto")));
			emp.setFlag(flag);
			if (AppConfig.teamUserId == teamUserId)
			     amdinList.add(emp);//自己
			else if(emp.getRoleId()==1){
				//管理员
				normalList.add(emp);
			}else{
				empList.add(emp);
			}
		}
		if (!c.isClosed())
			c.close();
		closeHelper();
		
		// The list is built in place on amdinList, so the own-row list becomes the returned list.
		amdinList.addAll(normalList);//合并管理员
		amdinList.addAll(empList);//合并其他成员
		return amdinList;
	}

	/**
	 * 更新部分内容
	 * 
	 * @param emp
	 */
	public void updateBasicInfo(EmployeeEntity emp) {
		String sql = "UPDATE EMPLOYEE SET NAME=?,EMAIL=?,PHONE=?,TITLE=? WHERE LOGINID=? AND TEAMID=? AND USERID=?";
		Object[] selectionArgs = new Object[] { emp.getName(), emp.getEmail(),
				emp.getPhone(), emp.getTitle(), emp.getLoginId(),
				emp.getTeamId(), emp.getUserId() };
		execSQL2(sql, selectionArgs);
	}

	/**
	 * 检查是否有标志为2的员工
	 * 
	 * @param loginId
	 * @return
	 */
	public boolean hasPendingRequest(int loginId) {
		String sql = "SELECT TEAMUSERID FROM EMPLOYEE WHERE LOGINID = ? AND FLAG = 2";
		String[] selectionArgs = new String[] { String.valueOf(loginId) };
		Cursor c = query(sql, selectionArgs);
		int count = c.getCount();
		if (!c.isClosed()) {
			c.close();
		}
		closeHelper();
		return count > 0 ? true : false;
	}

	/**
	 * 获取前100个员工
	 * 
	 * @param loginId
	 * @param teamId
	 * @return
	 */
	public List<EmployeeEntity> getTopEmployees(int loginId, int teamId) {

		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ")
				.append("id,").append("teamUserId,").append("userId,")
				.append("name,").append("pinyin,") // 若按拼音排序，则有该字段
				.append("phone,").append("email,").append("title,")
				.append("roleId,").append("isSecrecy,").append("isEnter,")
				.append("hasCode,")
				.append("photo,").append("prePhoto,").append("localPhoto,")
				.append("localPrePhoto").append(" FROM ").append("EMPLOYEE")
				.append(" WHERE LOGINID=?").append(" AND TEAMID=? ")
				.append(" AND FLAG = ? ");

		String[] sqlArgs = new String[] { String.valueOf(loginId),
				String.valueOf(teamId), String.valueOf(1), };

		// "limit 0,100" is SQLite's offset,count form: skip 0 rows, return at most 100.
		sql.append("order by pinyin,name limit 0,100");
		List<EmployeeEntity> empList = new ArrayList<EmployeeEntity>();
		List<EmployeeEntity> amdinList = new ArrayList<EmployeeEntity>();
		List<EmployeeEntity> normalList = new ArrayList<EmployeeEntity>();

		Cursor c = query(sql.toString(), sqlArgs);
		while (c.moveToNext()) {
			EmployeeEntity emp = new EmployeeEntity();
			emp.setId(c.getInt(c.getColumnIndex("id")));
			emp.setLoginId(loginId);
			emp.setTeamId(teamId);
			int teamUserId=c.getInt(c.getColumnIndex("teamUserId"));
			emp.setTeamUserId(teamUserId);
			emp.setUserId(c.getInt(c.getColumnIndex("userId")));
			emp.setName(c.getString(c.getColumnIndex("name")));
			emp.setPinyin(c.getString(c.getColumnIndex("pinyin")));
			emp.setPhone(c.getString(c.getColumnIndex("phone")));
			emp.setEmail(c.getString(c.getColumnIndex("email")));
			emp.setTitle(c.getString(c.getColumnIndex("title")));
			emp.setRoleId(c.getInt(c.getColumnIndex("roleId")));
			emp.setIsSecrecy(c.getInt(c.getColumnIndex("isSecrecy")));
			emp.setEnter(c.getInt(c.getColumnIndex("isEnter")) == 1 ? true
					: false);
			emp.setHasCode(c.getInt(c.getColumnIndex("hasCode")) == 1 ? true
					: false);
			emp.setPhoto(c.getString(c.getColumnIndex("photo")));
			emp.setPrePhoto(c.getString(c.getColumnIndex("prePhoto")));
			emp.setLocalPhoto(c.getString(c.getColumnIndex("localPhoto")));
			emp.setLocalPrePhoto(c.getString(c.getColumnIndex("localPrePhoto")));
			emp.setFlag(1);
			if (AppConfig.teamUserId == teamUserId)
				amdinList.add(emp);//自己
			else if(emp.getRoleId()==1){
				//管理员
				normalList.add(emp);
			}else{
				empList.add(emp);
			}
		}
		if (!c.isClosed())
			c.close();
		closeHelper();
		
		amdinList.addAll(normalList);//合并管理员
		amdinList.addAll(empList);//合并其他成员
		return amdinList;
	}

	/**
	 * 更新联系人信息 这里更新信息没有更新电话
	 * 
	 * @param employeeEntity
	 * @return
	 */
	public boolean updateContactInfo(EmployeeEntity employeeEntity) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("name", employeeEntity.getName());
		initialValues.put("email", employeeEntity.getEmail());
		initialValues.put("title", employeeEntity.getTitle());

		String whereClause = "TEAMUSERID=?";
		String[] whereArgs = new String[] { String
				.valueOf(employeeEntity.getTeamUserId()) };

		int count = update2(tableName, initialValues, whereClause, whereArgs);
		return count > 0 ? true : false;

	}
	
	/**
	 * 删除团队中成员
	 * 
	 * @param teamId
	 * @param userId
	 * @return
	 */
	
	public int deleteByTeamAndUser(int teamId,int userId) {
		String whereClause = "TEAMID =? AND USERID =?";
		String[] whereArgs = new String[] {
				String.valueOf(teamId),
				String.valueOf(userId)
		};
		return delete2(tableName, whereClause, whereArgs);
	}
	/**
	 * 设置保密等级
	 * 
	 * @param teamUserId
	 * @param secreyLevel
	 * @return
	 */
	public boolean updateSecrecy(int teamUserId,int secreyLevel) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("isSecrecy",secreyLevel);
		String whereClause = " TEAMUSERID = ?";
		String[] whereArgs = new String[] { String.valueOf(teamUserId) };
		int count = update2(tableName, initialValues, whereClause,
				whereArgs);
		return  count > 0 ? true : false;

	}

	/**
	 * Used by the insert2, update2 and delete2 calls and the compiled UPDATE; the SELECT and
	 * INSERT strings name EMPLOYEE directly, so renaming the table means changing both.
	 */
	private String tableName = "employee";
}
