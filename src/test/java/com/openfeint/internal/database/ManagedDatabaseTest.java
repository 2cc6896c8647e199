/*
 * Opens ManifestDatabase by explicit file path twice. The first open is on a missing file, where
 * it must create version 3 with a manifest table of path and hash. The second is on a hand-built
 * version 2 file whose manifest has only a url column, which must come back upgraded to the same
 * schema.
 */
package com.openfeint.internal.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManagedDatabaseTest {

    private static String columns(SQLiteDatabase db) {
        try (Cursor cursor = db.rawQuery("SELECT * FROM manifest", null)) {
            // Reads the column header of a query, so the check works even when the table has no
            // rows.
            return String.join(",", cursor.getColumnNames());
        }
    }

    @Test
    public void pathRouteCreatesANewFileAndUpgradesAnOldOne() {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("by-path.db").getPath();
        // The databases directory may not exist yet in a fresh environment, and opening by path
        // needs it.
        new java.io.File(path).getParentFile().mkdirs();
        ManifestDatabase created = new ManifestDatabase(path);
        SQLiteDatabase db = created.getWritableDatabase();
        assertEquals(3, db.getVersion());
        assertEquals("path,hash", columns(db));
        created.close();

        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL("DROP TABLE manifest");
        old.execSQL("CREATE TABLE manifest (url TEXT)");
        ContentValues row = new ContentValues();
        row.put("url", "/old");
        old.insert("manifest", null, row);
        // Marking the file as version 2 makes the next open by ManifestDatabase take its upgrade
        // route.
        old.setVersion(2);
        old.close();

        ManifestDatabase upgraded = new ManifestDatabase(path);
        db = upgraded.getReadableDatabase();
        assertEquals(3, db.getVersion());
        assertEquals("path,hash", columns(db));
        upgraded.close();
    }
}
