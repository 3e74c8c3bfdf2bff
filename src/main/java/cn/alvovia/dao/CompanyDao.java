/*
 * Reads and writes company rows in the local SQLite tables through the DatabaseManager helpers,
 * mapping each row to a CompanyEntity. The list reads take a login and team pair (or a companyId),
 * and all go through readCompanyList. They compute each company's count on the spot from the
 * customer table rather than using the stored column. Each read closes its cursor and then calls
 * closeHelper. The class also answers whether a customer row matching given fields already exists.
 */
package cn.alvovia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.alvovia.dao.base.DatabaseManager;
import cn.alvovia.entity.CompanyEntity;
import cn.alvovia.util.CommonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 公司
 */
public final class CompanyDao extends DatabaseManager {

	/**
	 * Only the insert, update and delete helpers use this name. The SELECT statements spell the
	 * table name out, so renaming the table means changing both.
	 */
	private String tableName = "company";
	
	public CompanyDao(Context context) {
		super(context);
	}

	/**
	 * Copies every entity field except id into a new row and returns whatever insert2 returns for
	 * it.
	 */
	public final long insertCompany(CompanyEntity t) {
		ContentValues values = new ContentValues();
		values.put("loginId", t.getLoginId());
		values.put("teamUserId", t.getTeamUserId());
		values.put("teamId", t.getTeamId());
		values.put("name", t.getName());
		// The pinyin column is derived from the name when written, not taken from the entity.
		// updateName derives it the same way so the two columns stay in step.
		values.put("pinyin", CommonUtil.joinSetToString(t.getName()));
		// The stored count comes from the entity, but the list queries below ignore it and count
		// customers live. Only findByTeamUserIdAndName reads this column.
		values.put("count", t.getCount());
		values.put("type", t.getType());
		values.put("companyId", t.getCompanyId());
		values.put("modifyDate", t.getModifyDate());
		values.put("createDate", t.getCreateDate());
		return insert2(tableName, values);
    }

	// 名为"无"的公司排在最前面
	private static List readCompanyList(Cursor cursor){
		List list = new ArrayList();
		while (cursor.moveToNext()) {
			CompanyEntity company = new CompanyEntity();
			company.setCount(cursor.getInt(cursor.getColumnIndex("count")));
			company.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
			company.setId(cursor.getInt(cursor.getColumnIndex("id")));
			company.setLoginId(cursor.getInt(cursor.getColumnIndex("loginId")));
			company.setModifyDate(cursor.getString(cursor.getColumnIndex("modifyDate")));
			company.setName(cursor.getString(cursor.getColumnIndex("name")));
			company.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
			company.setTeamId(cursor.getInt(cursor.getColumnIndex("teamId")));
			company.setType(cursor.getInt(cursor.getColumnIndex("type")));
			company.setCompanyId(cursor.getInt(cursor.getColumnIndex("companyId")));
			company.setTeamUserId(cursor.getInt(cursor.getColumnIndex("teamUserId")));
			// Each row named 无 is inserted at index 0. So if the cursor yields A(无), X, B(无), the
			// list is B, A, X: the later 无 row comes first and the rest keep cursor order.
			if(company.getName().equals("无")){
				list.add(0, company);
				continue;
			}
			list.add(company);
		}
		return list;
	}
	
	public final List searchCompanies(int loginId,int teamId,String key) {
		// The count alias is filled by a correlated subquery over customer rows sharing the
		// companyId. readCompanyList reads it as if it were the stored column.
		String sql = "SELECT cm.id,cm.companyId,cm.teamUserId,cm.loginId,cm.teamId,cm.name,cm.pinyin,(select count(cu.customerId) from customer cu where cu.companyId = cm.companyId) as count,cm.type,cm.createDate,cm.modifyDate FROM COMPANY cm WHERE cm.LOGINID=? AND cm.TEAMID = ? AND cm.name LIKE ?";
		// The key is wrapped in % on both sides, so any company whose name contains it matches;
		// for example key "科" matches "科技公司". SQL LIKE treats % or _ inside the key as wildcards.
		Cursor cursor = query(sql, new String[]{loginId+"", teamId+"", "%" + key + "%"});
		List list = readCompanyList(cursor);
		if (!cursor.isClosed()) {
			cursor.close();
		}
		closeHelper();
		return list;
	}

	public final void insertAll(List companies) {
		for(Iterator it = companies.iterator();it.hasNext();){
			CompanyEntity company = (CompanyEntity)it.next();
			insertCompany(company);
		}
	}

	public final boolean deleteByCompanyId(int companyId) {
		// Deletes every row with this companyId, whatever its login or team. Returns true when at
		// least one row went.
		return delete2(tableName, "COMPANYID= ?", new String[] { companyId+"" }) > 0;
	}

	public final boolean deleteByLoginIdAndTeamId(int loginId,int teamId){
		return delete2(tableName, "LOGINID= ? AND TEAMID = ?", new String[] { loginId+"", teamId+"" })>0;
	}
	
	/**
	 * 验证客户是否存在
	 * @param teamUserId
	 * @param companyId
	 * @param phone
	 * @param name
	 */
	public final boolean existsCustomer(int teamUserId,int companyId,String phone,String name){
		StringBuffer sql = new StringBuffer();
		List<String> args = new ArrayList<String>();
		sql.append("SELECT COUNT(ID) FROM CUSTOMER WHERE TEAMUSERID = ?  ");
		args.add(teamUserId+"");
		// The teamUserId filter is always applied. Each optional filter is added only when given:
		// companyId -1 means no company filter, and a null or empty name or phone is left out.
		// Example: companyId -1, name "" and phone "138" builds "... TEAMUSERID = ? AND PHONE = ?"
		// with two arguments.
		if(-1!=companyId){
			sql.append(" AND COMPANYID = ?");
			args.add(companyId+"");
		}
		if(null!=name && !"".equals(name)){
			sql.append(" AND NAME = ?");
			args.add(name);
		}
		if(null!=phone && !"".equals(phone)){
			sql.append(" AND PHONE = ?");
			args.add(phone);
		}
		// Only teamUserId was bound, so no identifying field was given. The method answers false
		// without running the query.
		if(args.size()==1){
			return false;
		}
		String[] selectionArgs = new String[args.size()];
		selectionArgs = args.toArray(selectionArgs);
		Cursor cursor = query(sql.toString(), selectionArgs);
		int count = 0;
		if(cursor.moveToFirst()){
			count = cursor.getInt(0);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		closeHelper();
		return count>0?true:false;
	}

	public final boolean updateName(int companyId,String name){
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("pinyin", CommonUtil.joinSetToString(name));
		return update2(tableName, values, "COMPANYID= ?", new String[] { companyId+"" }) > 0;
	}
	/**
	 * 根据id查询公司
	 * @param companyId 公司id
	 * @return companyEntity
	 */
	public final CompanyEntity findByCompanyId(int companyId){
		String sql = "SELECT cm.id,cm.companyId,cm.teamUserId,cm.loginId,cm.teamId,cm.name,cm.pinyin,(select count(cu.customerId) from customer cu where cu.companyId = cm.companyId) as count,cm.type,cm.createDate,cm.modifyDate FROM COMPANY cm WHERE cm.companyId = ?";
		Cursor cursor = query(sql, new String[]{companyId+""});
		List list = readCompanyList(cursor);
		if(!cursor.isClosed()){
			cursor.close();
		}
		closeHelper();
		// The first mapped row is returned. If no company has this id, the list is empty and
		// get(0) throws IndexOutOfBoundsException, so callers must know the company exists.
		return (CompanyEntity)list.get(0);
	}

	/**
	 * 通过名字来查询公司
	 * @param companyName 公司的名字
	 */
	public final CompanyEntity findByTeamUserIdAndName(int teamUserId, String companyName) {
		CompanyEntity company = null;
		// Unlike the list reads, this selects the stored COUNT column and neither pinyin nor
		// teamUserId. The code fills only the fields set below, and only from the first matching
		// row; with no match it returns null.
		String sql = "SELECT ID,LOGINID,COMPANYID,TEAMID,COUNT,TYPE,CREATEDATE,MODIFYDATE FROM COMPANY WHERE TEAMUSERID = ? AND NAME = ?"; 
		Cursor cursor = query(sql, new String[]{teamUserId+"",companyName});
		if (cursor.moveToFirst()) {
			company = new CompanyEntity();
			company.setCompanyId(cursor.getInt(cursor.getColumnIndex("companyId")));
			company.setLoginId(cursor.getInt(cursor.getColumnIndex("loginId")));
			// teamUserId and name are copied from the arguments, since the row matched on exactly
			// these values.
			company.setTeamUserId(teamUserId);
			company.setName(companyName);
			company.setCount(cursor.getInt(cursor.getColumnIndex("count")));
			company.setType(cursor.getInt(cursor.getColumnIndex("type")));
			company.setModifyDate(cursor.getString(cursor.getColumnIndex("modifyDate")));
			company.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		closeHelper();
		return company;
	}

	public final List findByLoginIdAndTeamId(int loginId,int teamId){
		String sql = "SELECT cm.id,cm.companyId,cm.teamUserId,cm.loginId,cm.teamId,cm.name,cm.pinyin,(select count(cu.customerId) from customer cu where cu.companyId = cm.companyId) as count,cm.type,cm.createDate,cm.modifyDate FROM COMPANY cm WHERE cm.LOGINID=? AND cm.TEAMID = ?";
		Cursor cursor = query(sql, new String[]{loginId+"", teamId+""});
		
		List list = readCompanyList(cursor);
		if(!cursor.isClosed()){
			cursor.close();
		}
		closeHelper();
		return list;
	}

}
