/*
 * Reads and writes customer rows in the local SQLite database through the DatabaseManager helpers.
 * Two private mappers turn cursor rows into CustomerEntity objects. Reads filter by login and
 * team: passed in by the caller, or taken from AppConfig for the name search, which also joins
 * each customer to its company to get the company name. Writes update single customers, whole
 * entities keyed by local row id, or photo columns one at a time. A batch delete runs inside one
 * transaction.
 */
package cn.alvovia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.alvovia.config.AppConfig;
import cn.alvovia.dao.base.DatabaseManager;
import cn.alvovia.entity.CustomerEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CustomerDao extends DatabaseManager {

	/**
	 * Only the insert, update and delete helpers use this name; the SELECT and DELETE statements
	 * spell CUSTOMER out.
	 */
	private String tableName = "customer";

	public CustomerDao(Context context) {
		super(context);
	}

    /**
     * Writes all entity fields except the local id and returns the result of insert2.
     */
    public final long insertCustomer(CustomerEntity t) {
    	ContentValues values = new ContentValues();
		values.put("loginId", t.getLoginId());
		values.put("customerId", t.getCustomerId());
		values.put("teamUserId", t.getTeamUserId());
		values.put("teamId", t.getTeamId());
		values.put("companyId", t.getCompanyId());
		values.put("name", t.getName());
		values.put("phone", t.getPhone());
		values.put("email", t.getEmail());
		values.put("department", t.getDepartment());
		values.put("title", t.getTitle());
		values.put("memo", t.getMemo());
		values.put("flag", t.getFlag());
		values.put("modifyDate", t.getModifyDate());
		values.put("createDate", t.getCreateDate());
		values.put("photo", t.getPhoto());
		values.put("prePhoto", t.getPrePhoto());
		values.put("localPhoto", t.getLocalPhoto());
		values.put("localPrePhoto", t.getLocalPrePhoto());
		return insert2(tableName, values);
    }

    public final List findCustomers(int loginId, int teamId) {
        // -1 disables the FLAG filter.
        return findCustomersByFlag(loginId, teamId,-1);
	}

    // flag 为 0 或 1 时按 FLAG 过滤, 为 -1 时不过滤
    public final List findCustomersByFlag(int loginId, int teamId, int flag){
        List list = new ArrayList();
        StringBuffer sqlWhere = new StringBuffer();
        sqlWhere.append("SELECT id, loginId,\t customerId,\t teamUserId,\t teamId,\t companyId,\t name,\t phone,\t email,\t department,\t title,\t memo,\t flag,\t modifyDate,\t createDate, photo,\t prePhoto,\t localPhoto,\t localPrePhoto FROM CUSTOMER WHERE LOGINID=? AND TEAMID=? ");
        String[] args = null;
        // The argument array must match the placeholders: three when the FLAG clause is appended,
        // two otherwise.
        if(1 == flag || flag == 0){
            sqlWhere.append("AND FLAG = ?");
            args = new String[]{loginId+"", teamId+"",flag+""};
        }else if(-1 == flag){
            args = new String[]{loginId+"", teamId+""};
        }
        Cursor cursor = query(sqlWhere.toString(),args);
        readCustomers(list,cursor);
        if (!cursor.isClosed()) {
            cursor.close();
        }
        closeHelper();
        return list;
    }
    
    
    public final List searchByName(String name) {
    	// Login and team come from the static AppConfig fields, not from parameters, so they must
    	// be set before this is called.
    	int loginId = AppConfig.loginId;
    	int teamId = AppConfig.teamId;
		List list = new ArrayList();
		StringBuffer sql = new StringBuffer();
		// The customer name is aliased to customerName so it does not clash with co.name, which is
		// read as companyName. readCustomersWithCompany reads both aliases.
		sql.append("SELECT c.id, c.loginId,c.customerId,c.teamUserId,c.teamId,c.companyId,c.name as customerName,c.phone, c.email,c.department,c.title,c.memo,c.flag,c.modifyDate,c.createDate,c.photo,c.prePhoto,c.localPhoto,c.localPrePhoto,co.name as companyName ");
		sql.append("FROM CUSTOMER as c,COMPANY as co ");
		// This is an inner join. A customer whose companyId has no COMPANY row is left out. If two
		// COMPANY rows share that companyId, for example under different logins, the customer
		// appears once per such row.
		sql.append("WHERE c.companyId = co.companyId AND c.LOGINID=? AND c.TEAMID=? ");
		sql.append("AND c.NAME LIKE ? AND c.FLAG = 1 ");
		sql.append("order by customerName");
		String[] args = new String[]{loginId+"", teamId+"", "%" + name + "%"};
		Cursor cursor = query(sql.toString(), args);
		readCustomersWithCompany(list, cursor);
		if (!cursor.isClosed()) {
			cursor.close();
		}
		closeHelper();
		return list;
	}
    
	public final void insertAll(List customers) {
		for(Iterator it = customers.iterator();it.hasNext();){
			CustomerEntity customer = (CustomerEntity)it.next();
			insertCustomer(customer);
		}
	}

	public final boolean deleteByCustomerId(int customerId) {
		return delete2(tableName, "CUSTOMERID=?", new String[] { customerId+"" }) > 0;
	}

	/**
	 * 修改联系人信息
	 * @param entity 要修改的联系人的对象
	 */
	public final boolean updateCustomer(int customerId, CustomerEntity entity){
		// Only these seven columns change. memo, flag, the photo columns and the ids stay as they
		// were. Returns true when at least one row with this customerId was updated.
		ContentValues values = new ContentValues();
		values.put("name", entity.getName());
		values.put("companyId", entity.getCompanyId());
		values.put("phone", entity.getPhone());
		values.put("email", entity.getEmail());
		values.put("department", entity.getDepartment());
		values.put("title", entity.getTitle());
		values.put("modifyDate", entity.getModifyDate());
		return update2(tableName, values, "CUSTOMERID = ?", new String[] { customerId+"" }) > 0;
	}
	
	/**
	 * 修改头像
	 * @param photo
	 * @param customerId
	 * @param flag
	 */
	public final boolean updatePhoto(String photo,int customerId,int flag){
		ContentValues values = new ContentValues();
		// flag picks the column that receives the value: 1 photo, 2 prePhoto, 3 localPhoto, 4
		// localPrePhoto. For example, flag 3 with "a.jpg" sets localPhoto to "a.jpg".
		switch(flag){
			case 1 : values.put("photo", photo); break;
			case 2 : values.put("prePhoto", photo); break;
			case 3 : values.put("localPhoto", photo); break;
			case 4 : values.put("localPrePhoto", photo); break;
		}
		return update2(tableName, values, "customerId = ? ", new String[]{customerId+""})>0;
	}
	

	/**
	 * 根据customerId查询出联系人信息
	 * @param customerId 联系人id
	 * @return CustomerEntity
	 */
	public final CustomerEntity findByCustomerId(int customerId){
		List list = new ArrayList();
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT id, loginId,\t customerId,\t teamUserId,\t teamId,\t companyId,\t name,\t phone,\t email,\t department,\t title,\t memo,\t flag,\t modifyDate,\t createDate, photo,\t prePhoto,\t localPhoto,\t localPrePhoto FROM CUSTOMER WHERE CUSTOMERID = ?");
		String[] args = new String[]{customerId+""};
		Cursor cursor = query(sql.toString(), args);
		readCustomers(list,cursor);
		if (!cursor.isClosed()) {
			cursor.close();
		}
		closeHelper();
		// Only the first matching row is returned; null when none matches.
		return list.size()>0?(CustomerEntity)list.get(0):null;
	}

	public final void updateAll(List customers){
		for(Iterator it = customers.iterator();it.hasNext();){
			CustomerEntity customer = (CustomerEntity)it.next();
			ContentValues values = new ContentValues();
    		values.put("loginId", customer.getLoginId());
    		values.put("customerId", customer.getCustomerId());
    		values.put("teamUserId", customer.getTeamUserId());
    		values.put("teamId", customer.getTeamId());
    		values.put("companyId", customer.getCompanyId());
    		values.put("name", customer.getName());
    		values.put("phone", customer.getPhone());
    		values.put("email", customer.getEmail());
    		values.put("department", customer.getDepartment());
    		values.put("title", customer.getTitle());
    		values.put("memo", customer.getMemo());
    		values.put("flag", customer.getFlag());
    		values.put("modifyDate", customer.getModifyDate());
    		values.put("createDate", customer.getCreateDate());
    		values.put("photo", customer.getPhoto());
    		values.put("prePhoto", customer.getPrePhoto());
    		values.put("localPhoto", customer.getLocalPhoto());
    		values.put("localPrePhoto", customer.getLocalPrePhoto());
    		// Rows are matched on the local ID, not customerId, so each entity needs the id filled
    		// by an earlier read. Every column, customerId included, is overwritten. The update
    		// results are discarded.
    		update2(tableName, values, "ID = ?", new String[]{customer.getId()+""});
		}
	}
	
	public final void deleteAll(List customerIds){
		SQLiteDatabase db = getWritableDb();
		String sql = "DELETE  FROM CUSTOMER WHERE CUSTOMERID = ?";
		// One compiled statement is reused for every id, so the SQL is compiled once. It is
		// compiled outside the try block.
		SQLiteStatement statement = db.compileStatement(sql);
		try{
			// All deletes share one transaction. If any delete throws, setTransactionSuccessful is
			// skipped and endTransaction rolls back every delete in the batch.
			db.beginTransaction();
			for(Iterator it = customerIds.iterator();it.hasNext();){
				// Each element is unboxed from Integer; any other type throws ClassCastException,
				// which the catch below handles, undoing the batch.
				int  i = (Integer)it.next();
				statement.clearBindings();
				statement.bindLong(1, i);
				statement.execute();
			}
			// Reached only after every id was deleted without error, which is what lets
			// endTransaction commit.
			db.setTransactionSuccessful();
		}catch(Exception e){
			// The exception is printed and not rethrown, so the caller returns normally and cannot
			// tell a rolled-back batch from a committed one.
			e.printStackTrace();
		}finally{
			// Ends the transaction before closing the statement and database, so the rollback or
			// commit happens on an open connection.
			db.endTransaction();
			statement.close();
			db.close();
			closeHelper();
		}
	}
	
	
	/**
	 * Appends to the caller's list rather than returning a new one. Columns are looked up by name,
	 * so the query must select all nineteen columns read here.
	 */
	private static void readCustomers(List list,Cursor cursor){
		while (cursor.moveToNext()) {
			CustomerEntity customer = new CustomerEntity();
			customer.setLoginId(cursor.getInt(cursor.getColumnIndex("loginId")));
			customer.setId(cursor.getInt(cursor.getColumnIndex("id")));
			customer.setCustomerId(cursor.getInt(cursor.getColumnIndex("customerId")));
			customer.setTeamUserId(cursor.getInt(cursor.getColumnIndex("teamUserId")));
			customer.setTeamId(cursor.getInt(cursor.getColumnIndex("teamId")));
			customer.setCompanyId(cursor.getInt(cursor.getColumnIndex("companyId")));
			customer.setName(cursor.getString(cursor.getColumnIndex("name")));
			customer.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
			customer.setEmail(cursor.getString(cursor.getColumnIndex("email")));
			customer.setDepartment(cursor.getString(cursor.getColumnIndex("department")));
			customer.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			customer.setMemo(cursor.getString(cursor.getColumnIndex("memo")));
			customer.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
			customer.setModifyDate(cursor.getString(cursor.getColumnIndex("modifyDate")));
			customer.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
			customer.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
			customer.setPrePhoto(cursor.getString(cursor.getColumnIndex("prePhoto")));
			customer.setLocalPhoto(cursor.getString(cursor.getColumnIndex("localPhoto")));
			customer.setLocalPrePhoto(cursor.getString(cursor.getColumnIndex("localPrePhoto")));
			list.add(customer);
		}
	}
	private static void readCustomersWithCompany(List list,Cursor cursor){
		while (cursor.moveToNext()) {
			CustomerEntity customer = new CustomerEntity();
			customer.setLoginId(cursor.getInt(cursor.getColumnIndex("loginId")));
			customer.setId(cursor.getInt(cursor.getColumnIndex("id")));
			customer.setCustomerId(cursor.getInt(cursor.getColumnIndex("customerId")));
			customer.setTeamUserId(cursor.getInt(cursor.getColumnIndex("teamUserId")));
			customer.setTeamId(cursor.getInt(cursor.getColumnIndex("teamId")));
			customer.setCompanyId(cursor.getInt(cursor.getColumnIndex("companyId")));
			// The name comes from the customerName alias set in searchByName, and companyName from
			// the joined company row.
			customer.setName(cursor.getString(cursor.getColumnIndex("customerName")));
			customer.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
			customer.setEmail(cursor.getString(cursor.getColumnIndex("email")));
			customer.setDepartment(cursor.getString(cursor.getColumnIndex("department")));
			customer.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			customer.setMemo(cursor.getString(cursor.getColumnIndex("memo")));
			customer.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
			customer.setModifyDate(cursor.getString(cursor.getColumnIndex("modifyDate")));
			customer.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
			customer.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
			customer.setPrePhoto(cursor.getString(cursor.getColumnIndex("prePhoto")));
			customer.setLocalPhoto(cursor.getString(cursor.getColumnIndex("localPhoto")));
			customer.setLocalPrePhoto(cursor.getString(cursor.getColumnIndex("localPrePhoto")));
			customer.setCompanyName(cursor.getString(cursor.getColumnIndex("companyName")));
			list.add(customer);
		}
	}
	
}
