package com.openfeint.internal.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Class representing the manifest database.
 */
public final class ManifestDatabase extends ManagedDatabase {
  /**
   * Creates a ManifestDatabase object using the provided context.
   *
   * @param context context with which to operate on the database
   */
  ManifestDatabase(Context context) {
    // With a helper, the helper's callbacks run ManifestSchema. The onCreate and onUpgrade below
    // run only for databases opened by path.
    super(new ManifestOpenHelper(context));
  }

  /** Creates a ManifestDatabase pointing at the given path. */
  ManifestDatabase(String path) {
    super(path);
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
