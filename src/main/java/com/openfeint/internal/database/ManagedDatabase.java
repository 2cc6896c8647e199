package com.openfeint.internal.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Convenience base class for an object that manages an SQLiteDatabase.
 */
public abstract class ManagedDatabase {
  private String path;
  private int expectedVersion;
  private SQLiteOpenHelper helper;
  private SQLiteDatabase database = null;
  
  private static final String logTag = ManagedDatabase.class.getSimpleName();
  
  
  public ManagedDatabase(SQLiteOpenHelper openHelper) {
    helper = openHelper;
  }
  
  /** Creates a ManagedDatabase that opens the database file at the
   *  given path itself, without an SQLiteOpenHelper.
   */
  public ManagedDatabase(String path) {
    this.path = path;
    // Only the path route reads expectedVersion. The helper route takes its version from the
    // helper instead.
    expectedVersion = 3;
  }
  
  public abstract void onCreate(SQLiteDatabase db);
  public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
  
  
  /**
   * Create and/or open a database that will be used for reading and writing.
   * If necessary, creates/upgrades the database.
   *
   * @return the open SQLite database
   */
  public synchronized final SQLiteDatabase getWritableDatabase() {
    if (helper != null) {
      return helper.getWritableDatabase();
    } else {
      SQLiteDatabase db = null;
      // Reuse only an open writable handle. A read-only one from getReadableDatabase is replaced
      // here.
      if ((database != null) && database.isOpen() && !database.isReadOnly()) {
        return database;
      }

      try {
        db = SQLiteDatabase.openOrCreateDatabase(path, null);

        int version = db.getVersion();
        if (version != expectedVersion) {
          db.beginTransaction();
          try {
            // Version 0 means a freshly created file. Any other mismatch is upgraded, for example
            // onUpgrade(db, 2, 3).
            if (version == 0) {
              onCreate(db);
            } else {
              onUpgrade(db, version, expectedVersion);
            }
            
            // The version is set inside the transaction, so a failed create or upgrade rolls back
            // and is retried on the next open.
            db.setVersion(expectedVersion);
            db.setTransactionSuccessful();
          } finally {
            db.endTransaction();
          }
        }

        // The old handle is closed only after the new one is ready.
        if (database != null) {
          try {
            database.close();
          } catch (Exception e) {
            // We don't care about failures while closing
          }
        }
        
        database = db;
        return db;
      } finally {
        // If anything threw before the new handle was stored, close it so it does not leak.
        if ((db != null) && (db != database)) {
          db.close();
        }
      }
    }
  }

  /**
   * Create and/or open a database that will be used for reading only.
   * If necessary, creates/upgrades the database. Often, the database returned
   * by this object was opened by getWriteableDatabase.
   *
   * @return the open SQLite database
   */
  public synchronized final SQLiteDatabase getReadableDatabase() {
    if (helper != null) {
      return helper.getReadableDatabase();
    } else {
      if ((database != null) && (database.isOpen())) {
        return database;
      }

      try {
        // Prefer a writable handle and fall back to read-only only if opening for writing fails.
        return getWritableDatabase();
      } catch (SQLiteException e) {
        if (path == null) {
          throw e;
        }
        Log.e(logTag, "Couldn't open " + path
          + " for writing (will try read-only):", e);
      }

      SQLiteDatabase db = null;
      try {
        db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        // A read-only file cannot be created or upgraded, so any version mismatch is fatal.
        if (db.getVersion() != expectedVersion) {
          throw new SQLiteException("Can't upgrade read-only database from version " +
            db.getVersion() + " to " + expectedVersion + ": " + path);
        }
        Log.w(logTag, "Opened " + path + " in read-only mode");
        return database = db;
      } finally {
        if (db != null && db != database) {
          db.close();
        }
      }
    }
  }

  /**
   * Close any open database object.
   */
  public synchronized final void close() {
    if (database != null && database.isOpen()) {
      database.close();
      database = null;
    }
    
    if (helper != null) {
      helper.close();
    }
  }
}
