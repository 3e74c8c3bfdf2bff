/*
 * Records the time of the last refresh in the refreshtime table, keyed by login, team and action
 * type, with an optional extendId. Both lookups return a RefreshTimeEntity even when no row
 * matches, with the key fields filled in either case. updateTimeById then changes only the stored
 * time of an existing row.
 */
package cn.alvovia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.alvovia.config.AppConfig;
import cn.alvovia.dao.base.DatabaseManager;
import cn.alvovia.entity.RefreshTimeEntity;

/**
 * 刷新时间数据库操作
 */
public final class RefreshTimeDao extends DatabaseManager {
	
	private String TABLE = "refreshtime";
	
	public RefreshTimeDao(Context context) {
		super(context);
	}
	
	/**
	 * 根据ID更新更新时间
	 */
	public final int updateTimeById(int id,String updateTime){
		// Only updateTime is written; the result of update2 is returned unchanged.
		ContentValues args = new ContentValues();
        args.put("updateTime", updateTime);
		return update2(TABLE, args, "id = ?", new String[]{String.valueOf(id)});
	}
	
	 /**
     * 插入刷新时间
     */
    public final long insertRefreshTime(RefreshTimeEntity refreshtime) {
        ContentValues args = new ContentValues();
        args.put("loginId", refreshtime.getLoginId());
        args.put("teamId", refreshtime.getTeamId());
        args.put("updateTime", refreshtime.getUpdateTime());
        args.put("actionType", refreshtime.getActionType());
        args.put("extendId", refreshtime.getExtendId());
        return insert2(TABLE, args);
    }
    /**
     * 根据扩展ID查询操作类型为 8 的刷新时间
     */
	public final RefreshTimeEntity findByExtendId(int extentId){
		// The action type is fixed at 8 in the query and on the returned bean. With no match, id,
		// updateTime, extendId and teamId are left unset while loginId and actionType are still
		// filled; only the first matching row is read.
		RefreshTimeEntity bean = new RefreshTimeEntity();
		Cursor cursor = query("SELECT id,teamId,loginId,updateTime,extendId FROM REFRESHTIME WHERE ACTIONTYPE=? AND EXTENDID = ?", 
				new String[]{""+8,""+extentId});
		if (cursor.moveToFirst()) {
			bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
			bean.setUpdateTime(cursor.getString(cursor.getColumnIndex("updateTime")));
			bean.setExtendId(cursor.getInt(cursor.getColumnIndex("extendId")));
			bean.setTeamId(cursor.getInt(cursor.getColumnIndex("teamId")));
		}
		// loginId always comes from AppConfig.loginId, never from the row.
		bean.setLoginId(AppConfig.loginId);
		bean.setActionType(8);
		if (!cursor.isClosed()) {
			cursor.close();
		}
		closeHelper();
		return bean;
	}
	
	/**
	 * 查询登录Id+团队Id+标示的刷新时间
	 */
	public final RefreshTimeEntity findByLoginTeamAction(int loginId,int teamId,int acionType){
		RefreshTimeEntity bean = new RefreshTimeEntity();
		Cursor cursor = query("SELECT ID,UPDATETIME,EXTENDID FROM REFRESHTIME WHERE LOGINID=? AND TEAMID=? AND ACTIONTYPE=?", 
				new String[]{loginId+"",teamId+"",acionType+""});
		if (cursor.moveToFirst()) {
			bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
			bean.setExtendId(cursor.getInt(cursor.getColumnIndex("extendId")));
			bean.setUpdateTime(cursor.getString(cursor.getColumnIndex("updateTime")));
		}
		// The key fields come from the arguments, not the row, so they are set even when nothing
		// matched; only id, extendId and updateTime come from a found row.
		bean.setActionType(acionType);
		bean.setTeamId(teamId);
		bean.setLoginId(loginId);
		if (!cursor.isClosed()) {
			cursor.close();
		}
		closeHelper();
		return bean;
	}
}
