// Stand-in for OpenFeint's manifest schema: one table of the files the SDK keeps, each with its hash.
package com.openfeint.internal.database;

import android.database.sqlite.SQLiteDatabase;

public final class ManifestSchema {

    private ManifestSchema() {
    }

    public static void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE manifest (path TEXT PRIMARY KEY NOT NULL, hash TEXT NOT NULL)");
    }

    /** The manifest only caches what the server lists, so an older one is built anew. */
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS manifest");
        create(db);
    }
}
