/*
 * Gives callers one-call access to the fixed app database through DatabaseHelper. The four write
 * methods (update2, delete2, insert2, execSQL2) each take the lock on DatabaseManager.class, open
 * a fresh helper through getWritableDb and run one operation. Each turns any exception into 0 or a
 * silent return and closes the helper in finally. query takes the same lock but returns its Cursor
 * with the helper still open. The helper field is the state shared between openHelper and
 * closeHelper.
 */
package cn.alvovia.dao.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * @Description: 数据库管理器
 */
public class DatabaseManager {
  private int databaseVersion;

  private String databaseName;

  protected Context context;

  /**
   * Holds the most recently opened helper. openHelper overwrites it, and closeHelper closes it and
   * sets it back to null.
   */
  protected DatabaseHelper helper = null;

  private DatabaseManager() {
  }

  /**
   * Every instance uses the same "AlvoVia.db". Version 3 must equal the newest version that
   * DatabaseHelper.onUpgrade handles.
   */
  public DatabaseManager(Context context) {
    this.context = context;
    this.databaseName = "AlvoVia.db";
    this.databaseVersion = 3;
  }

  /** Binds a String, or NULL when it is null (bindString refuses null). */
  protected static void bindText(SQLiteStatement statement, int index, String value) {
    DatabaseUtils.bindObjectToProgram(statement, index, value);
  }

  private DatabaseHelper openHelper() {
    this.helper = new DatabaseHelper(this.context, this.databaseName, this.databaseVersion);
    return this.helper;
  }

  /**
   * Returns the number of rows changed, or 0 when anything throws, so 0 covers both no match and
   * failure.
   */
  public final int update2(String paramString, ContentValues paramContentValues, String paramString2, String[] paramArrayOfString) {
	    synchronized (DatabaseManager.class) {
	      try {
	        return getWritableDb().update(paramString, paramContentValues, paramString2, paramArrayOfString);
	      }
	      catch (Exception localException) {
	        return 0;
	      } finally {
	        closeHelper();
	      }
	    }
  }
  
  public final int delete2(String paramString1, String paramString2, String[] paramString3) {
	    synchronized (DatabaseManager.class) {
	      try {
	        return getWritableDb().delete(paramString1, paramString2, paramString3);
	      }
	      catch (Exception localException) {
	        return 0;
	      } finally {
	        closeHelper();
	      }
	    }
	  }
  
  /**
   * Returns the new rowid, -1 when SQLiteDatabase.insert reports an error itself, or 0 when an
   * exception escapes.
   */
  public final long insert2(String paramString1, ContentValues paramContentValues) {
	    synchronized (DatabaseManager.class) {
	      try {
	        return getWritableDb().insert(paramString1, null, paramContentValues);
	      }
	      catch (Exception localException) {
	        return 0L;
	      } finally {
	        closeHelper();
	      }
	    }
  }
  
  /**
   * Leaves the helper open so the returned Cursor stays readable. The caller closes the Cursor.
   */
  public final Cursor query(String paramString, String[] paramArrayOfString)
  {
    synchronized (DatabaseManager.class) {
      return openHelper().query(paramString, paramArrayOfString);
    }
  }

  public final void execSQL2(String paramString, Object[] paramArrayOfObject)
  {
    synchronized (DatabaseManager.class) {
      try {
        getWritableDb().execSQL(paramString, paramArrayOfObject);
      } catch (Exception localException) {
        return;
      } finally {
        closeHelper();
      }
    }
  }

  public final SQLiteDatabase getWritableDb() {
    synchronized (DatabaseManager.class) {
      return openHelper().getWritableDatabase();
    }
  }

  public final void closeHelper() {
    if (this.helper != null) {
      this.helper.close();
      this.helper = null;
    }
  }
}
