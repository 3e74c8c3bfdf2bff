/*
 * Stores each login's teams in the TEAM table and reads them back as TeamEntity objects through
 * the DatabaseManager helpers. Rows are matched by loginId and teamId in most updates and deletes,
 * by the row id alone in deleteById and by loginId alone in deleteByLoginId. Batch inserts use one
 * compiled statement inside a transaction, and reads close their cursor and then call closeHelper.
 * countFlaggedUsers reads the EMPLOYEE table rather than TEAM.
 */
package cn.alvovia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.alvovia.config.AppConfig;
import cn.alvovia.dao.base.DatabaseManager;
import cn.alvovia.entity.TeamEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TeamDao extends DatabaseManager
{
    /**
     * Used only by insert; the other methods write the table name in their SQL or pass their own
     * name string.
     */
    private String tableName = "team";

    public TeamDao(final Context context) {
        super(context);
    }

    /**
     * Removes every team row of one login and returns the row count delete2 reports.
     */
    public int deleteByLoginId(final int loginId) {
        return delete2("team", "loginId = ?", new String[]{loginId+""});
    }

    public long insert(TeamEntity team){
        ContentValues cv = new ContentValues();
        
        // loginId comes from AppConfig.loginId, not from the entity, whereas insertAll binds
        // team.getLoginId().
        cv.put("loginId", AppConfig.loginId);
        cv.put("company", team.getCompany());
        cv.put("userLimit", team.getUserLimit());
        cv.put("teamId", team.getTeamId());
        cv.put("teamUserId", team.getTeamUserId());
        cv.put("name", team.getName());
        
        cv.put("logo", team.getLogo());
        cv.put("isNew", team.getIsNew());
        cv.put("roleId", team.getRoleId());
        cv.put("type", team.getType());
        cv.put("endDate", team.getEndDate());
        
        cv.put("teamUserDate", team.getTeamUserDate());
        cv.put("groupDate", team.getGroupDate());
        cv.put("travelDate", team.getTravelDate());
        cv.put("clientDate", team.getClientDate());
        cv.put("messageDate", team.getMessageDate());
        
        return super.insert2(tableName, cv);
    }
    
    
    public void deleteByTeamId(int loginId,int teamId){
    	String sql = "DELETE FROM TEAM  WHERE LOGINID=? AND TEAMID=?";
    	super.execSQL2(sql, new Object[]{loginId,teamId});
    }

    
    public void updateName(int loginId,int teamId,String name){
    	String sql = "UPDATE TEAM SET NAME=? WHERE LOGINID=? AND TEAMID=?";
    	super.execSQL2(sql, new Object[]{name,loginId,teamId});
    }
    
    
    /**
     * Inserts all teams in one transaction and returns true only if every row went in. Bind
     * indices follow the column list in sql, not the entity: teamId is 2 and teamUserId is last at
     * 16.
     */
    public boolean insertAll(List teams){
    	String sql = "INSERT INTO TEAM(loginId,teamId,name,company,userLimit,logo,isNew,roleId,type,endDate,teamUserDate,groupDate,travelDate,clientDate,messageDate,teamUserId) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        SQLiteDatabase db = super.getWritableDb(); 
        SQLiteStatement stmt = db.compileStatement(sql);  
        TeamEntity team = null;
        try{  
        	 db.beginTransaction();  
            for (Iterator iterator = teams.iterator(); iterator.hasNext();) {
            	team = (TeamEntity) iterator.next();
            	stmt.clearBindings(); 
            	stmt.bindLong(1, team.getLoginId());   
            	stmt.bindLong(2, team.getTeamId());  
            	// bindString does not accept null, so every string field of every team must be
            	// set; a null throws, the catch returns false and endTransaction rolls back the
            	// whole batch.
            	stmt.bindString(3, team.getName());  
            	stmt.bindString(4, team.getCompany());  
            	stmt.bindLong(5, team.getUserLimit());  
                
            	stmt.bindString(6, team.getLogo());
            	// isNew is stored as 1 or 0; getTeam and listTeams read 1 back as true.
            	stmt.bindLong(7, team.getIsNew()?1:0);
            	stmt.bindLong(8, team.getRoleId());
            	stmt.bindLong(9, team.getType());
            	stmt.bindString(10,team.getEndDate());  
            	
            	stmt.bindString(11, team.getTeamUserDate());
            	stmt.bindString(12, team.getGroupDate());
            	stmt.bindString(13, team.getTravelDate());
            	stmt.bindString(14, team.getClientDate());
            	stmt.bindString(15, team.getMessageDate());
            	stmt.bindLong(16, team.getTeamUserId());
            	
                stmt.executeInsert(); 
			}
            // Skipped when any row throws, so the batch commits all or nothing; finally still
            // closes everything before false is returned.
            db.setTransactionSuccessful();
        } catch (Exception e) {  
            e.printStackTrace();  
            return false;
        } finally{  
        	db.endTransaction();  
        	stmt.close();
        	db.close();  
            super.closeHelper();
        }  
        return true;
    }
    
    /**
     * Sets messageDate on the team matched by loginId and teamId and returns the number of rows
     * changed, 0 when none matches.
     */
    public int updateMessageDate(int loginId,int teamId,String messageDate){
    	String tableName = "TEAM";
		String whereClause = " LOGINID = ? and TEAMID = ?";
		String whereArgs []  = new String[]{ loginId +"",teamId + ""};
		ContentValues values = new ContentValues();
		values.put("messageDate",  messageDate);
		int count = super.update2(tableName, values, whereClause,whereArgs);
		return count;
    }
    

   
    
    /**
     * Returns a new TeamEntity filled from the first matching row; when no row matches the
     * unfilled entity is returned rather than null, so absence cannot be detected with a null
     * check.
     */
    public TeamEntity getTeam(int loginId,int teamId){
    	TeamEntity team = new TeamEntity();
    	String sql = "SELECT id,loginId,teamId,teamUserId,name,company,userLimit,logo,isNew,roleId,type,endDate,teamUserDate,groupDate,travelDate,clientDate,messageDate" +
    			" FROM TEAM WHERE LOGINID = ? AND TEAMID = ?";
    	Cursor cursor = super.query(sql, new String[]{
    			loginId+"",teamId+""
    	});
    	if (cursor.moveToFirst()) {
    		team.setId(cursor.getInt(cursor.getColumnIndex("id")));
    		team.setLoginId(cursor.getInt(cursor.getColumnIndex("loginId")));
    		team.setTeamId(cursor.getInt(cursor.getColumnIndex("teamId")));
    		team.setTeamUserId(cursor.getInt(cursor.getColumnIndex("teamUserId")));
    		team.setName(cursor.getString(cursor.getColumnIndex("name")));
    		team.setCompany(cursor.getString(cursor.getColumnIndex("company")));
    		team.setUserLimit(cursor.getInt(cursor.getColumnIndex("userLimit")));
    		team.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
    		boolean isNew = cursor.getInt(cursor.getColumnIndex("isNew"))==1?true:false;
    		team.setIsNew(isNew);
    		team.setRoleId(cursor.getInt(cursor.getColumnIndex("roleId")));
    		team.setType(cursor.getInt(cursor.getColumnIndex("type")));
    		team.setEndDate(cursor.getString(cursor.getColumnIndex("endDate")));
    		team.setTeamUserDate(cursor.getString(cursor.getColumnIndex("teamUserDate")));
    		team.setGroupDate(cursor.getString(cursor.getColumnIndex("groupDate")));
    		team.setTravelDate(cursor.getString(cursor.getColumnIndex("travelDate")));
    		team.setClientDate(cursor.getString(cursor.getColumnIndex("clientDate")));
    		team.setMessageDate(cursor.getString(cursor.getColumnIndex("messageDate")));
		}
    	if(!cursor.isClosed()){
    		cursor.close();
    	}
    	super.closeHelper();
		return team;
    }
    
    /**
     * Lists a login's teams with new ones (isNew 1) first; loginId is set from the parameter
     * because the query does not select it.
     */
    public List listTeams(int loginId){
        Cursor cursor = super.query("SELECT id,teamId,name,company,userLimit,logo,isNew,roleId,type,endDate,teamUserDate,groupDate,travelDate,clientDate,messageDate,teamUserId FROM TEAM WHERE LOGINID=? order by isNew desc", new String[] {
            loginId + ""
        });
        List listTeamsTmp = new ArrayList();
        TeamEntity team = null;
        while (cursor.moveToNext()) {
        	team = new TeamEntity();
        	
            team.setClientDate(cursor.getString(cursor.getColumnIndex("clientDate")));
            team.setCompany(cursor.getString(cursor.getColumnIndex("company")));
            team.setEndDate(cursor.getString(cursor.getColumnIndex("endDate")));
            team.setGroupDate(cursor.getString(cursor.getColumnIndex("groupDate")));
            team.setId(cursor.getInt(cursor.getColumnIndex("id")));
            team.setIsNew(cursor.getInt(cursor.getColumnIndex("isNew")) == 1);
            team.setLoginId(loginId);
            team.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
            team.setMessageDate(cursor.getString(cursor.getColumnIndex("messageDate")));
            team.setName(cursor.getString(cursor.getColumnIndex("name")));
            team.setRoleId(cursor.getInt(cursor.getColumnIndex("roleId")));
            team.setTeamId(cursor.getInt(cursor.getColumnIndex("teamId")));
            team.setTeamUserDate(cursor.getString(cursor.getColumnIndex("teamUserDate")));
            team.setTravelDate(cursor.getString(cursor.getColumnIndex("travelDate")));
            team.setType(cursor.getInt(cursor.getColumnIndex("type")));
            team.setUserLimit(cursor.getInt(cursor.getColumnIndex("userLimit")));
            team.setTeamUserId(cursor.getInt(cursor.getColumnIndex("teamUserId")));
            listTeamsTmp.add(team);
        }
        
        // After the stored teams an extra entry named 创建团队 with teamId 0 is always appended, so
        // the list is never empty and its last element is not a TEAM row; code that treats each
        // element as a stored team must allow for it.
        team = new TeamEntity();
        team.setName("创建团队");
        team.setTeamId(0);
        listTeamsTmp.add(team);
        
        if(cursor!=null&&!cursor.isClosed()){
        	cursor.close();
        }
        super.closeHelper();
        return listTeamsTmp;
    }
    /**
     * Overwrites name, logo, userLimit, type and endDate of the row matched by the entity's
     * loginId and teamId; other columns keep their values.
     */
    public void updateTeam(TeamEntity team){
    	String sql = "UPDATE TEAM SET NAME=?,LOGO=?,USERLIMIT=?,TYPE=?,ENDDATE=? WHERE LOGINID=? AND TEAMID=?";
    	super.execSQL2(sql, new Object[]{team.getName(),team.getLogo(),team.getUserLimit(),team.getType(),team.getEndDate(),team.getLoginId(),team.getTeamId()});
    }
    
    /**
     * 获取有标记用户数量
     * @param loginId
     */
    public int countFlaggedUsers(int loginId,int teamId){
    	int count = 0;
    	
    	Cursor cursor = null;
    	// COUNT(TEAMUSERID) skips rows whose TEAMUSERID is NULL, and COUNT always yields one row,
    	// so 0 is read when nothing matches.
    	String sql = "SELECT COUNT(TEAMUSERID) FROM EMPLOYEE WHERE LOGINID = ? AND TEAMID = ?  AND FLAG = 1 ";
		cursor = super.query(sql, new String[]{
				loginId+"",teamId +""
		});
		if (cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
    	if(!cursor.isClosed()){
    		cursor.close();
    	}
    	super.closeHelper();
    	return count;
    }
    
    /**
     * Matches the row id alone, without the loginId condition the other deletes use.
     */
    public void deleteById(int id){
    	String sql = "DELETE FROM TEAM  WHERE ID=?";
    	super.execSQL2(sql, new Object[]{id});
    }

	/**
	 * Sets isNew to 0 for one team, which moves it behind new teams in listTeams; returns true if
	 * any row changed.
	 */
	public boolean clearNewFlag(int loginId, int teamId) {
		String tableName = "TEAM";
		String whereClause = " LOGINID = ? AND TEAMID = ? ";
		String whereArgs [] = new String[]{ loginId +"", teamId + ""};
		ContentValues values = new ContentValues();
		values.put("isNew", 0);
		int count = super.update2(tableName, values, whereClause,whereArgs );
		
		return count > 0;
	}
 }
