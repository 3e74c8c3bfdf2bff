/*
 * Stores and reads attachment rows in the SQLite table attachment using the helpers inherited from
 * DatabaseManager (query, insert2, update2, delete2, getWritableDb, closeHelper). Rows are
 * selected by login id together with team id, mid or did. Single-row writes go through
 * ContentValues, while the two batch methods compile one statement, rebind it for each item and
 * run the loop inside a transaction. Read methods turn each cursor row into either a FileRow,
 * filled inline, or an AttachmentView built by readRecord, then close the cursor and call
 * closeHelper before returning.
 */
package cn.alvovia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.alvovia.config.AppConfig;
import cn.alvovia.attachment.FileRow;
import cn.alvovia.attachment.AttachmentView;
import cn.alvovia.dao.base.DatabaseManager;
import cn.alvovia.entity.AttachmentEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AttachmentDao extends DatabaseManager
{
    /**
     * Used by the ContentValues-based methods and stamped into every AttachmentView by readRecord;
     * the raw SQL strings below name the table directly, so changing this value alone would not
     * redirect them.
     */
    private String tableName = "attachment";

    public AttachmentDao(Context paramContext)
    {
        super(paramContext);
    }

    /**
     * Copies one attachment row into an AttachmentView. The cursor must
     * contain every column read below, so any SELECT feeding this method has to list them all.
     * tableName is always the table name, and flag and foreignId are fixed at 1 and 0.
     */
    private AttachmentView readRecord(Cursor paramCursor)
    {
        AttachmentView attachmentView = new AttachmentView();
        attachmentView.setLoginId(paramCursor.getInt(paramCursor.getColumnIndex("loginId")));
        attachmentView.setId(paramCursor.getInt(paramCursor.getColumnIndex("id")));
        attachmentView.setTeamId(paramCursor.getInt(paramCursor.getColumnIndex("teamId")));//teamId
        // The mid column is stored through setMtId, so callers read it back under that accessor
        // name.
        attachmentView.setMtId(paramCursor.getInt(paramCursor.getColumnIndex("mid")));//mid
        attachmentView.setDid(paramCursor.getInt(paramCursor.getColumnIndex("did")));
        attachmentView.setGuid(paramCursor.getString(paramCursor.getColumnIndex("guid")));
        attachmentView.setFileName(paramCursor.getString(paramCursor.getColumnIndex("fileName")));
        attachmentView.setCreateDate(paramCursor.getString(paramCursor.getColumnIndex("createDate")));
        attachmentView.setFileSize(paramCursor.getInt(paramCursor.getColumnIndex("fileSize")));
        attachmentView.setFileType(paramCursor.getString(paramCursor.getColumnIndex("fileType")));
        attachmentView.setUrl(paramCursor.getString(paramCursor.getColumnIndex("url")));
        attachmentView.setThumbUrl(paramCursor.getString(paramCursor.getColumnIndex("thumbUrl")));
        attachmentView.setLocalUrl(paramCursor.getString(paramCursor.getColumnIndex("localUrl")));
        attachmentView.setLocalThumbUrl(paramCursor.getString(paramCursor.getColumnIndex("localThumbUrl")));
        attachmentView.setMark(paramCursor.getInt(paramCursor.getColumnIndex("mark")));
        attachmentView.setMarkDate(paramCursor.getString(paramCursor.getColumnIndex("markDate")));
        attachmentView.setDownloadId(paramCursor.getString(paramCursor.getColumnIndex("downloadId")));
        attachmentView.setTableName(tableName);
        attachmentView.setFlag(1);
        attachmentView.setForeignId(0);
        return attachmentView;
    }

    /**
     * Builds one ContentValues row from the entity and hands it to insert2 with tableName,
     * returning whatever long insert2 yields.
     */
    public final long insert(AttachmentEntity paramAttachmentEntity)
    {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("loginId", Integer.valueOf(paramAttachmentEntity.getLoginId()));
        localContentValues.put("teamId", Integer.valueOf(paramAttachmentEntity.getTeamId()));
        localContentValues.put("did", paramAttachmentEntity.getDid());
        localContentValues.put("mid", Integer.valueOf(paramAttachmentEntity.getMid()));
        localContentValues.put("guid", paramAttachmentEntity.getGuid());
        localContentValues.put("fileName", paramAttachmentEntity.getFileName());
        localContentValues.put("createDate", paramAttachmentEntity.getCreateDate());
        localContentValues.put("fileSize", Integer.valueOf(paramAttachmentEntity.getFileSize()));
        localContentValues.put("fileType", paramAttachmentEntity.getFileType());
        localContentValues.put("url", paramAttachmentEntity.getUrl());
        localContentValues.put("thumbUrl", paramAttachmentEntity.getThumbUrl());
        localContentValues.put("localUrl", paramAttachmentEntity.getLocalUrl());
        localContentValues.put("localThumbUrl", paramAttachmentEntity.getLocalThumbUrl());
        localContentValues.put("mark", Integer.valueOf(paramAttachmentEntity.getMark()));
        localContentValues.put("markDate", paramAttachmentEntity.getMarkDate());
        localContentValues.put("downloadId", paramAttachmentEntity.getDownloadId());
        // thumbDownloadId is written here and in insertAll, but none of the SELECT lists in this
        // class read it back.
        localContentValues.put("thumbDownloadId", paramAttachmentEntity.getThumbDownloadId());
        return insert2(tableName, localContentValues);
    }

    /**
     * The first argument filters on loginId and the second on teamId; the result is a list of
     * FileRow holding only the columns copied below.
     */
    public final List listByLoginAndTeam(int paramInt1, int paramInt2)
    {
        List<FileRow> list = new ArrayList<FileRow>();
        StringBuffer localStringBuffer = new StringBuffer();
        // Marked rows come first (mark descending); ties are broken by the newest markDate, then
        // the newest createDate.
        localStringBuffer.append("SELECT id,loginId,teamId,did,mid,guid,fileName,createDate,fileSize,fileType,url,thumbUrl,localUrl,localThumbUrl,mark,markDate,downloadId FROM ATTACHMENT WHERE LOGINID = ? AND teamId = ? order by mark desc,markDate desc,createDate desc");
        Cursor localCursor = query(localStringBuffer.toString(), new String[] { String.valueOf(paramInt1), String.valueOf(paramInt2) });
        while (localCursor.moveToNext())
        {
            FileRow fileRow = new FileRow();
            // did and mid are read with getString, so SQLite returns their stored integer values
            // as text, for example 42 becomes "42".
            fileRow.setDid(localCursor.getString(localCursor.getColumnIndex("did")));
            fileRow.setMid(localCursor.getString(localCursor.getColumnIndex("mid")));
            fileRow.setCreateDate(localCursor.getString(localCursor.getColumnIndex("createDate")));
            fileRow.setDownloadId(localCursor.getString(localCursor.getColumnIndex("downloadId")));
            fileRow.setFileName(localCursor.getString(localCursor.getColumnIndex("fileName")));
            fileRow.setFileSize(localCursor.getInt(localCursor.getColumnIndex("fileSize")));
            fileRow.setFileType(localCursor.getString(localCursor.getColumnIndex("fileType")));
            fileRow.setUrl(localCursor.getString(localCursor.getColumnIndex("url")));
            fileRow.setThumbUrl(localCursor.getString(localCursor.getColumnIndex("thumbUrl")));
            fileRow.setLocalUrl(localCursor.getString(localCursor.getColumnIndex("localUrl")));
            fileRow.setLocalThumbUrl(localCursor.getString(localCursor.getColumnIndex("localThumbUrl")));
            fileRow.setMark(localCursor.getInt(localCursor.getColumnIndex("mark")));

            list.add(fileRow);
        }
        // The cursor is closed before closeHelper so no open cursor remains when the helper shuts
        // down.
        if (!localCursor.isClosed())
        {
            localCursor.close();
        }

        closeHelper();
        return list;
    }

    /**
     * Groups the attachments of the given mids by mid for one login (first argument) and team
     * (second argument); rows whose mid matches none of the list are never returned.
     */
    public final Map mapByMids(int paramInt1, int paramInt2, List paramList)
    {
        Map<Integer,List<AttachmentView>> map = new HashMap<Integer,List<AttachmentView>>();
        // An empty list skips the query and returns an empty map; without this guard the replace
        // below would run on an empty buffer with start index -1 and throw.
        if (paramList.size() > 0)
        {
            StringBuffer localStringBuffer1 = new StringBuffer();
            localStringBuffer1.append("SELECT id,loginId,teamId,did,mid,guid,fileName,createDate,fileSize,fileType,url,thumbUrl,localUrl,localThumbUrl,mark,markDate,downloadId FROM ATTACHMENT WHERE LOGINID = ? AND TEAMID = ? ");
            // comma-separated mid list; the trailing comma becomes the closing parenthesis of the IN clause
            StringBuffer localStringBuffer2 = new StringBuffer();
            Iterator localIterator = paramList.iterator();
            while (localIterator.hasNext())
            {
                Integer localInteger2 = (Integer)localIterator.next();
                localStringBuffer2.append(localInteger2 + ",");
            }
            // For a list of 5 and 9 the buffer holds "5,9," and becomes "5,9)", giving " AND MID
            // IN(5,9)"; the mids are concatenated into the SQL rather than bound.
            localStringBuffer2.replace(localStringBuffer2.length() - 1, localStringBuffer2.length(), ")");
            localStringBuffer1.append(" AND MID IN(" + localStringBuffer2);
            // Only login id and team id are bound as arguments; the IN list is already part of the
            // SQL text.
            Cursor localCursor = query(localStringBuffer1.toString(), new String[] { new StringBuilder(String.valueOf(paramInt1)).toString(), new StringBuilder(String.valueOf(paramInt2)).toString() });
            while (localCursor.moveToNext())
            {
                Integer localInteger1 = Integer.valueOf(localCursor.getInt(localCursor.getColumnIndex("mid")));
                List<AttachmentView> localList = null;
                if (map.containsKey(localInteger1))
                {
                    localList = (List<AttachmentView>)map.get(localInteger1);
                }
                else
                {
                    localList = new ArrayList<AttachmentView>();
                }

                // Each row is appended to its mid's list in cursor order; the query has no ORDER
                // BY, so that order within a group is whatever SQLite returns.
                localList.add(readRecord(localCursor));
                // Putting the list back is needed only for a newly created list; for an existing
                // key it stores the same reference again.
                map.put(localInteger1, localList);
            }
            if (!localCursor.isClosed()) {
                localCursor.close();
            }

            closeHelper();
        }
        return map;
    }

    /**
     * Deletes every attachment of one login whose mid is in the list, across all teams, running
     * one DELETE per mid; a null or empty list returns before the database is opened.
     */
    public final void deleteByMids(int paramInt, List<Integer> paramList)
    {
        if ((paramList == null) || (paramList.size() == 0)) {
            return;
        }

        SQLiteDatabase db = getWritableDb();
        String sql = "DELETE FROM ATTACHMENT WHERE LOGINID=? AND MID= ?";
        // The statement is compiled once and reused for each mid, so only the two bound values
        // change between executions.
        SQLiteStatement statement = db.compileStatement(sql);

        try
        {
            db.beginTransaction();
            for (Integer mid : paramList) {
                // Clearing first makes sure no value from the previous mid remains bound before
                // both placeholders are set again.
                statement.clearBindings();
                statement.bindLong(1, paramInt);
                statement.bindLong(2, mid);
                statement.execute();
            }
        }
        catch (Exception localException)
        {
            // A failing DELETE stops the loop, so later mids in the list are not attempted; the
            // finally block still ends the transaction and closes the statement, database and
            // helper.
            localException.printStackTrace();
            return;
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            statement.close();
            db.close();
            closeHelper();
        }
    }

    /**
     * Inserts all entities inside one transaction; if any row fails, none is kept. A null or empty
     * list returns before the database is opened.
     */
    public final void insertAll(List<AttachmentEntity> paramList)
    {
        if ((paramList == null) || (paramList.size() == 0)) {
            return;
        }
        // Seventeen columns and seventeen placeholders must stay in the same order as the bindings
        // below; mId matches the mid column because SQLite column names are case-insensitive.
        StringBuffer localStringBuffer = new StringBuffer(0);
        localStringBuffer.append("INSERT INTO attachment (loginId,teamId,did,mId,guid,fileName,createDate,fileSize,fileType,url,thumbUrl,localUrl,localThumbUrl,mark,markDate,downloadId,thumbDownloadId ) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        SQLiteDatabase localSQLiteDatabase = getWritableDb();
        SQLiteStatement localSQLiteStatement = localSQLiteDatabase.compileStatement(localStringBuffer.toString());
        try
        {
            localSQLiteDatabase.beginTransaction();
            for (AttachmentEntity localAttachmentEntity : paramList)
            {
                // Resets the previous entity's values so each execution uses only this entity's
                // bindings.
                localSQLiteStatement.clearBindings();

                localSQLiteStatement.bindLong(1, localAttachmentEntity.getLoginId());
                localSQLiteStatement.bindLong(2, localAttachmentEntity.getTeamId());
                // Android's bindString throws IllegalArgumentException for a null value, so any
                // null string field in any entity ends in the catch block and the whole batch is
                // rolled back.
                localSQLiteStatement.bindString(3, localAttachmentEntity.getDid());
                localSQLiteStatement.bindLong(4, localAttachmentEntity.getMid());
                localSQLiteStatement.bindString(5, localAttachmentEntity.getGuid());
                localSQLiteStatement.bindString(6, localAttachmentEntity.getFileName());
                localSQLiteStatement.bindString(7, localAttachmentEntity.getCreateDate());
                localSQLiteStatement.bindLong(8, localAttachmentEntity.getFileSize());
                localSQLiteStatement.bindString(9, localAttachmentEntity.getFileType());
                localSQLiteStatement.bindString(10, localAttachmentEntity.getUrl());
                localSQLiteStatement.bindString(11, localAttachmentEntity.getThumbUrl());
                localSQLiteStatement.bindString(12, localAttachmentEntity.getLocalUrl());
                localSQLiteStatement.bindString(13, localAttachmentEntity.getLocalThumbUrl());
                localSQLiteStatement.bindLong(14, localAttachmentEntity.getMark());
                localSQLiteStatement.bindString(15, localAttachmentEntity.getMarkDate());
                localSQLiteStatement.bindString(16, localAttachmentEntity.getDownloadId());
                localSQLiteStatement.bindString(17, localAttachmentEntity.getThumbDownloadId());
                localSQLiteStatement.execute();
            }
            // Reached only when every entity was inserted; endTransaction in the finally block
            // then commits, while an early exception leaves the transaction unmarked so
            // endTransaction discards all rows.
            localSQLiteDatabase.setTransactionSuccessful();
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
            return;
        } finally {
            // Runs on both the success path and the return in the catch, so the statement,
            // database and helper are closed either way.
            localSQLiteDatabase.endTransaction();
            localSQLiteStatement.close();
            localSQLiteDatabase.close();
            closeHelper();
        }

    }

    /**
     * Sets the mark column to the flag value on every row of this login with the given did, in all
     * teams; returns true when update2 reports more than zero affected rows.
     */
    public final boolean updateMark(int loginId, int did, int flag)
    {
        ContentValues cv = new ContentValues();
        cv.put("mark", Integer.valueOf(flag));
        // Both ids are passed as string arguments for the two placeholders in the WHERE clause.
        int i = update2(tableName, cv, "LOGINID = ? AND DID = ?", new String[] { new StringBuilder(String.valueOf(loginId)).toString(), new StringBuilder(String.valueOf(did)).toString() });

        return i > 0;
    }

    /**
     * Returns the attachments of one login and mid as AttachmentView objects; the team filter
     * comes from the static AppConfig.teamId, so results depend on its value at call time.
     */
    public final List findByMid(int loginId, int mid)
    {
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append("SELECT id,loginId,teamId,did,mid,guid,fileName,createDate,fileSize,fileType,url,thumbUrl,localUrl,localThumbUrl,mark,markDate,downloadId FROM ATTACHMENT WHERE LOGINID = ? AND MID = ? AND TEAMID = ? ");
        List<AttachmentView> localArrayList = new ArrayList<AttachmentView>();
        // The argument order must follow the placeholders: login id, mid, then the team id from
        // AppConfig.
        Cursor localCursor = query(localStringBuffer.toString(), new String[] { String.valueOf(loginId), String.valueOf(mid), String.valueOf(AppConfig.teamId) });

        while (localCursor.moveToNext()) {
            localArrayList.add(readRecord(localCursor));
        }
        if (!localCursor.isClosed()) {
            localCursor.close();
        }
        closeHelper();

        return localArrayList;
    }

    /**
     * Removes all rows of this login with the given mid in every team, since no team filter is
     * applied; returns true when delete2 reports more than zero rows removed.
     */
    public final boolean deleteByMid(int loginId, int mid)
    {
        int i = delete2(tableName, "LOGINID=? AND MID=?", new String[] { new StringBuilder(String.valueOf(loginId)).toString(), new StringBuilder(String.valueOf(mid)).toString() });

        return i > 0;
    }
}
