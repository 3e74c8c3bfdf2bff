/*
 * Reads and writes rows of the travelqueue table through the DatabaseManager helpers. Each row is
 * a travel entry keyed by id and scoped by loginId and teamId. Writes build ContentValues and go
 * through insert2, update2 and delete2. Reads run a parameterized query, copy columns into an
 * entity or view, close the cursor and then call closeHelper. findDetail joins the row to EMPLOYEE
 * to add the sender's name, title and photos. findById instead returns a TravelEntity whose date
 * fields are stamped with the current time. markDeleted keeps the row and only changes its flag,
 * while removeById deletes it.
 */
package cn.alvovia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.alvovia.attachment.TravelView;
import cn.alvovia.dao.base.DatabaseManager;
import cn.alvovia.entity.TravelEntity;
import cn.alvovia.entity.TravelQueueEntity;
import cn.alvovia.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public final class TravelQueueDao extends DatabaseManager {

    /**
     * Used only by the helper-based writes; the query methods name the table in their SQL text,
     * and SQLite matches table names regardless of case.
     */
    private String tableName = "travelqueue";

    public TravelQueueDao(Context context) {
        super(context);
    }

    /**
     * Copies fourteen columns from the entity, leaving id unwritten, and returns whatever insert2
     * reports; the initial 0 is always overwritten.
     */
    public final long insertEntity(TravelQueueEntity entity) {
        long result = 0;
        ContentValues values = new ContentValues();
        values.put("loginId", Integer.valueOf(entity.getLoginId()));
        values.put("teamId", Integer.valueOf(entity.getTeamId()));
        values.put("teamUserId", Integer.valueOf(entity.getTeamUserId()));
        values.put("travelId", Integer.valueOf(entity.getTravelId()));
        values.put("title", entity.getTitle());
        values.put("travelDate", entity.getTravelDate());
        values.put("content", entity.getContent());
        values.put("simplified", entity.getSimplified());
        values.put("province", entity.getProvince());
        values.put("city", entity.getCity());
        values.put("address", entity.getAddress());
        values.put("createDate", entity.getCreateDate());
        values.put("flag", Integer.valueOf(entity.getFlag()));
        values.put("status", Integer.valueOf(entity.getStatus()));

        result = this.insert2(this.tableName, values);

        return result;
    }

    /**
     * Returns entities with only id and travelId filled; other fields keep their defaults. When
     * nothing matches, the list is empty, never null.
     */
    public final List findByLoginAndTeam(int loginId, int teamId) {
        List list = new ArrayList();
        String sb = "SELECT id,travelId FROM travelqueue WHERE LOGINID = ? AND TEAMID = ?";
        Cursor cursor = this.query(sb,
                new String[] {String.valueOf(loginId), String.valueOf(teamId)});
        while (cursor.moveToNext()) {
            TravelQueueEntity vo = new TravelQueueEntity();
            vo.setId(cursor.getInt(cursor.getColumnIndex("id")));
            vo.setTravelId(cursor.getInt(cursor.getColumnIndex("travelId")));
            list.add(vo);
        }
        if (!cursor.isClosed())
            cursor.close();
        // Runs after the cursor is closed, so every row has been copied before the helper is
        // released.
        this.closeHelper();

        return list;
    }

    /**
     * True only when delete2 reports at least one removed row; an unknown id gives false.
     */
    public final boolean removeById(int id) {
        String whereClause = "ID = ?";
        String[] whereArgs = { String.valueOf(id) };
        boolean result = this.delete2(this.tableName, whereClause, whereArgs) > 0;
        return result;
    }

    /**
     * Returns null when no row is found. The WHERE clause tests E.LOGINID, so a queue row with no
     * matching employee is filtered out even though the join is LEFT. When several rows match,
     * only the first is read.
     */
    public final TravelView findDetail(int loginId, int travelQueueId) {
        TravelView travel = null;
        StringBuffer sql = new StringBuffer();
        // The queue title is aliased to caption because E.title is selected too; the column named
        // title in the result is the employee's title.
        sql.append("SELECT TR.id,TR.loginId,TR.teamId,TR.travelId,TR.teamUserId,TR.title as caption ,TR.travelDate,TR.content,TR.flag,TR.simplified,TR.province,TR.city,TR.address,TR.createDate,TR.status,'travelqueue'as fromTable,  E.name,E.title,E.photo,E.prephoto, E.localphoto,E.localprephoto  FROM TRAVELQUEUE TR LEFT JOIN EMPLOYEE E ON TR.teamUserId = E.teamUserId where TR.LOGINID=? AND TR.ID=? AND E.LOGINID = ?");

        Cursor cursor = this.query(sql.toString(), new String[] {String.valueOf(loginId), String.valueOf(travelQueueId),String.valueOf(loginId)});
        if (cursor.moveToFirst()) {
            travel = new TravelView();
            travel.setLoginId(cursor.getInt(cursor.getColumnIndex("loginId")));
            travel.setTravelId(cursor.getInt(cursor.getColumnIndex("travelId")));
            travel.setId(cursor.getInt(cursor.getColumnIndex("id")));
            travel.setTeamId(cursor.getInt(cursor.getColumnIndex("teamId")));
            travel.setTeamUserId(cursor.getInt(cursor.getColumnIndex("teamUserId")));
            // The employee's job title goes here. The travel's own title is read later from the
            // caption alias.
            travel.setEmployeeTitle(cursor.getString(cursor.getColumnIndex("title")));
            travel.setTravelDate(cursor.getString(cursor.getColumnIndex("travelDate")));
            travel.setContent(cursor.getString(cursor.getColumnIndex("content")));
            travel.setProvince(cursor.getString(cursor.getColumnIndex("province")));
            travel.setCity(cursor.getString(cursor.getColumnIndex("city")));
            travel.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            travel.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
            // Set to an empty string because no receive-date column is selected for queue rows.
            travel.setReceiveDate("");
            travel.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
            travel.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            travel.setName(cursor.getString(cursor.getColumnIndex("name")));
            travel.setEmployeeTitle(cursor.getString(cursor.getColumnIndex("title")));
            travel.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
            travel.setPrePhoto(cursor.getString(cursor.getColumnIndex("prePhoto")));
            travel.setLocalPhoto(cursor.getString(cursor.getColumnIndex("localPhoto")));
            travel.setLocalPrePhoto(cursor.getString(cursor.getColumnIndex("localPrePhoto")));
            // The fromTable literal, always "travelqueue" here, is stored through setFromTable.
            travel.setFromTable(cursor.getString(cursor.getColumnIndex("fromTable")));
            // caption holds TR.title, the travel title, as aliased in the query.
            travel.setTitle(cursor.getString(cursor.getColumnIndex("caption")));
            travel.setSimplified(cursor.getString(cursor.getColumnIndex("simplified")));
            // Detail views built from the queue always carry type 0.
            travel.setType(0);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        this.closeHelper();
        return travel;
    }

    /**
     * Sets flag to 23 and keeps the row. Returns true when update2 reports at least one matched
     * row.
     */
    public final boolean markDeleted(int id) {
        boolean result = false;
        ContentValues values = new ContentValues();
        values.put("flag", Integer.valueOf(23));
        String whereClause = "ID = ? ";
        String[] whereArgs = { String.valueOf(id) };
        result = this.update2(this.tableName, values, whereClause, whereArgs) > 0;

        return result;
    }

    /**
     * Writes the same fourteen columns as insertEntity, matched on entity.getId(). A missing row
     * gives false; no row is inserted in its place.
     */
    public final boolean updateEntity(TravelQueueEntity entity) {
        boolean result = false;
        ContentValues values = new ContentValues();
        values.put("loginId", Integer.valueOf(entity.getLoginId()));
        values.put("teamId", Integer.valueOf(entity.getTeamId()));
        values.put("teamUserId", Integer.valueOf(entity.getTeamUserId()));
        values.put("travelId", Integer.valueOf(entity.getTravelId()));
        values.put("title", entity.getTitle());
        values.put("travelDate", entity.getTravelDate());
        values.put("content", entity.getContent());
        values.put("simplified", entity.getSimplified());
        values.put("province", entity.getProvince());
        values.put("city", entity.getCity());
        values.put("address", entity.getAddress());
        values.put("createDate", entity.getCreateDate());
        values.put("flag", Integer.valueOf(entity.getFlag()));
        values.put("status", Integer.valueOf(entity.getStatus()));

        String whereClause = "ID = ?";
        String[] whereArgs = { String.valueOf(entity.getId()) };
        result = this.update2(this.tableName, values, whereClause, whereArgs) > 0;

        return result;
    }

    /**
     * Never returns null. When no row matches, the fresh TravelEntity is returned with its fields
     * at their defaults and id left unset.
     */
    public final TravelEntity findById(int travelQueueId) {
        TravelEntity travel = new TravelEntity();
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT id,loginId,teamId,travelId,teamUserId,title,travelDate,content,simplified,province,city,address,createDate,status,flag");

        sql.append(" FROM TRAVELQUEUE WHERE ID = ?");

        Cursor cursor = this.query(sql.toString(), new String[] { String.valueOf(travelQueueId) });

        // Taken once, so modifyDate, receiveDate and sortDate all get the same 24-hour
        // year-month-day hour:minute:second string.
        String currentDate = DateUtil.formatNow("yyyy-MM-dd HH:mm:ss");

        if (cursor.moveToFirst()) {
            travel.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            travel.setCity(cursor.getString(cursor.getColumnIndex("city")));
            travel.setContent(cursor.getString(cursor.getColumnIndex("content")));
            travel.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
            travel.setDataList(null);
            // The entity's flag receives the row's status column value.
            travel.setFlag(cursor.getInt(cursor.getColumnIndex("status")));
            travel.setLoginId(cursor.getInt(cursor.getColumnIndex("loginId")));
            travel.setModifyDate(currentDate);
            travel.setProvince(cursor.getString(cursor.getColumnIndex("province")));
            travel.setReceiveDate(currentDate);
            travel.setReceiverList(null);
            travel.setSimplified(cursor.getString(cursor.getColumnIndex("simplified")));
            travel.setSortDate(currentDate);
            travel.setTeamId(cursor.getInt(cursor.getColumnIndex("teamId")));
            travel.setTeamUserId(cursor.getInt(cursor.getColumnIndex("teamUserId")));
            travel.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            travel.setTravelDate(cursor.getString(cursor.getColumnIndex("travelDate")));
            travel.setTravelId(cursor.getInt(cursor.getColumnIndex("travelId")));
            travel.setType(0);
            travel.setUpdateTime("");
            // id comes from the parameter rather than the cursor; both are equal because the query
            // matches on ID.
            travel.setId(travelQueueId);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        this.closeHelper();

        return travel;
    }

}
