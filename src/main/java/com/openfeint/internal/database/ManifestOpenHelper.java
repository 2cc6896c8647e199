package com.openfeint.internal.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Specialized SQLiteOpenHelper for manifest databases.
 */
public final class ManifestOpenHelper extends SQLiteOpenHelper {
  /**
   * Builds a ManifestOpenHelper object;
   *
   * @param context context with which to open the database
   */
  ManifestOpenHelper(Context context) {
    // Keep version 3 in step with the expectedVersion set by the path constructor of
    // ManagedDatabase, so both ways of opening a manifest file agree on its schema.
    super(context, "manifest.db", null, 3);
  }

  /** {@inheritDoc} */
  @Override
  public final void onCreate(SQLiteDatabase db) {
    ManifestSchema.create(db);
  }

  /** {@inheritDoc} */
  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    ManifestSchema.upgrade(db, oldVersion, newVersion);
  }
}
