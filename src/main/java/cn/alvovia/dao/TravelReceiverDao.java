/*
 * Manages travelreceiver rows, which tie a travel to its receivers and their reviews through
 * loginId, travelId and a numeric type. Single-row writes use the DatabaseManager helpers. Bulk
 * insert and delete compile one SQLiteStatement, rebind it for each list element, and run the
 * whole loop in one transaction on the writable database. Reads return ReceiverView objects whose
 * name and title come from the row itself for customer receivers, or from EMPLOYEE otherwise.
 * updateReceivers updates rows by reviewId and falls back to insertReceiver for any review it
 * cannot find.
 */
package cn.alvovia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.alvovia.attachment.ReceiverView;
import cn.alvovia.dao.base.DatabaseManager;
import cn.alvovia.entity.TravelReceiverEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TravelReceiverDao extends DatabaseManager {

    /**
     * Table name for the insert2, update2 and delete2 helpers; the SQL strings name TRAVELRECEIVER
     * directly.
     */
    private String tableName = "travelreceiver";

    public TravelReceiverDao(Context context) {
        super(context);
    }

    /**
     * Writes nine columns, including reviewId, which the bulk insertReceivers does not write.
     * Returns the insert2 result.
     */
    public final long insertReceiver(TravelReceiverEntity entity) {
        long result = 0;
        ContentValues values = new ContentValues();
        values.put("loginId", Integer.valueOf(entity.getLoginId()));
        values.put("teamUserId", Integer.valueOf(entity.getTeamUserId()));
        values.put("travelId", Integer.valueOf(entity.getTravelId()));
        values.put("createDate", entity.getCreateDate());
        values.put("review", entity.getReview());
        values.put("reviewId", Integer.valueOf(entity.getReviewId()));
        values.put("type", Integer.valueOf(entity.getType()));
        values.put("updateTime", entity.getUpdateTime());
        values.put("customerName", entity.getCustomerName());

        result = this.insert2(this.tableName, values);

        return result;
    }

    /**
     * Results are newest first by createDate. The empty list is returned when nothing matches.
     */
    public final List findReceivers(int loginId, int travelId, int type) {
        List list = new ArrayList();
        StringBuffer sb = new StringBuffer();
        String[] params;
        // type 1 receivers are customers, not employees
        if(type==1){
            // Aliases customerName to name and supplies an empty title, so both branches give the
            // loop the same column names.
            sb.append("SELECT TR.id,TR.teamUserId,TR.review,TR.createDate,TR.customerName AS name,'' AS title");
            sb.append("  FROM TRAVELRECEIVER TR WHERE TR.LOGINID = ? AND TR.TRAVELID = ? AND TR.TYPE = ? ORDER BY TR.createDate DESC");
            params =new String[] {
                    String.valueOf(loginId),
                    String.valueOf(travelId),
                    String.valueOf(type) };
        }else{
            sb.append("SELECT TR.id,TR.teamUserId,TR.review,TR.createDate,E.name,E.title");
            sb.append(" FROM TRAVELRECEIVER TR");
            sb.append("  LEFT JOIN EMPLOYEE E ON TR.teamUserId = E.teamUserId");
            // Filtering on E.LOGINID drops receivers that have no employee row for this login.
            sb.append("  WHERE TR.LOGINID = ? AND TR.TRAVELID = ? AND E.LOGINID = ? AND TR.TYPE = ? ORDER BY TR.createDate DESC");
            // Order matches the placeholders: loginId for TR, travelId, loginId again for E, then
            // type.
            params =new String[] {
                    String.valueOf(loginId),
                    String.valueOf(travelId),
                    String.valueOf(loginId),
                    String.valueOf(type) };
        }
        Cursor cursor = this.query(sb.toString(),
                params);
        while (cursor.moveToNext()) {
            ReceiverView vo = new ReceiverView();
            vo.setId(cursor.getInt(cursor.getColumnIndex("id")));
            vo.setTeamUserId(cursor.getInt(cursor.getColumnIndex("teamUserId")));
            vo.setName(cursor.getString(cursor.getColumnIndex("name")));
            vo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            vo.setReview(cursor.getString(cursor.getColumnIndex("review")));
            vo.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
            list.add(vo);
        }
        if (!cursor.isClosed())
            cursor.close();
        this.closeHelper();

        return list;
    }

    /**
     * Each list element is a travel id as an Integer. The method deletes all of the login's
     * receiver rows for that travel, whatever their type. A null or empty list returns before the
     * database is opened.
     */
    public final void removeReceivers(int loginId, List list) {
        if (list == null || list.size() == 0)
            return;
        SQLiteDatabase db = this.getWritableDb();
        String sql = "DELETE FROM TRAVELRECEIVER WHERE LOGINID = ? AND TRAVELID=?";
        SQLiteStatement stat = db.compileStatement(sql);
        try {
            db.beginTransaction();
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                Integer entity = (Integer)iterator.next();
                // Clears the previous element's values before binding the next pair.
                stat.clearBindings();
                stat.bindLong(1, (long)loginId);
                stat.bindLong(2, (long)entity.intValue());
                stat.execute();
            }

            // Reached only if every delete succeeds. On any exception, including a non-Integer
            // element, the stack trace is printed, the transaction is rolled back by
            // endTransaction, and nothing is thrown to the caller.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block ends the transaction before releasing the statement, the database
            // and the helper, in that order.
            db.endTransaction();
            stat.close();
            db.close();
            this.closeHelper();
        }

    }

    /**
     * Inserts all entities in one transaction on the same pattern as removeReceivers. reviewId is
     * not among the bound columns, and a failure anywhere rolls back the whole batch.
     */
    public final void insertReceivers(List list) {
        if (list == null || list.size() == 0)
            return;
        SQLiteDatabase db = getWritableDb();
        String sql = "INSERT INTO TRAVELRECEIVER(loginId,teamUserId,travelId,createDate,review,type,updateTime,customerName) VALUES(?,?,?,?,?,?,?,?) ";
        SQLiteStatement stat = db.compileStatement(sql);
        try {
            // The transaction starts after the statement is compiled and before any row is bound.
            db.beginTransaction();
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                TravelReceiverEntity receiver = (TravelReceiverEntity) iterator.next();
                stat.clearBindings();
                stat.bindLong(1, receiver.getLoginId());
                stat.bindLong(2, receiver.getTeamUserId());
                stat.bindLong(3, receiver.getTravelId());
                // A null createDate, review or updateTime is stored as NULL. Only customerName is
                // mapped to "".
                bindText(stat, 4, receiver.getCreateDate());
                bindText(stat, 5, receiver.getReview());
                stat.bindLong(6, receiver.getType());
                bindText(stat, 7, receiver.getUpdateTime());
                stat.bindString(8, receiver.getCustomerName()==null?"":receiver.getCustomerName());
                stat.executeInsert();

            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            stat.close();
            db.close();
            closeHelper();
        }
    }

    /**
     * Deletes the login's receiver rows of types 1 to 3 for the given travel and reports
     * whether any were removed. Type 4 rows are kept.
     */
    public final boolean deleteReceivers(int loginId, int travelId) {
        String whereClause = "LOGINID = ? AND TRAVELID = ? AND (TYPE = 1 OR TYPE = 2 OR TYPE = 3)";
        String[] whereArgs = { String.valueOf(loginId),
                String.valueOf(travelId) };
        boolean result = this.delete2(this.tableName, whereClause, whereArgs) > 0;

        return result;
    }

    /**
     * MAX over an aggregate always yields one row, so moveToFirst succeeds even when no type 4
     * rows exist. In that case TIME is NULL and the initial "" is replaced by what getString
     * returns for NULL.
     */
    public final String findLastUpdateTime(int loginId,int travelId){
        String time = "";
        // MAX compares updateTime values as SQLite orders the stored values, not as parsed times.
        Cursor cursor = this.query("SELECT MAX(updateTime) AS TIME FROM TRAVELRECEIVER WHERE LOGINID = ? AND TRAVELID = ? AND TYPE = 4", new String[] { String.valueOf(loginId),String.valueOf(travelId) });
        if (cursor.moveToFirst()){
            time = cursor.getString(cursor.getColumnIndex("TIME"));
        }

        if (!cursor.isClosed()) {
            cursor.close();
        }
        this.closeHelper();

        return time;
    }

    /**
     * Not wrapped in a transaction, so each element is written on its own. A null list throws when
     * iterated.
     */
    public final void updateReceivers(List list){
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            TravelReceiverEntity vo = (TravelReceiverEntity) iterator.next();
            ContentValues cz = new ContentValues();
            cz.put("review", vo.getReview());
            cz.put("createDate", vo.getCreateDate());
            cz.put("updateTime", vo.getUpdateTime());

            // Matches on loginId and reviewId, so every row sharing that reviewId for the login is
            // updated.
            String whereClause = " LOGINID = ? AND REVIEWID = ? ";
            String[] whereArgs = {
                    String.valueOf(vo.getLoginId()),
                    String.valueOf(vo.getReviewId()) };
            int rows = this.update2(this.tableName, cz, whereClause,
                    whereArgs);
            // When no row matched, the whole entity is inserted instead, so a review not seen
            // before is added rather than lost.
            if (rows <= 0)
                insertReceiver(vo);
        }
    }

}
