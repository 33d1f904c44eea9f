/*
 * Checks NotesOpenHelper's upgrade path. A version-1 database file is built by hand with fewer
 * columns and tables than the present schema. Opening it through the helper must raise it to
 * DaoMaster.SCHEMA_VERSION, keep its rows, leave the new columns empty and create the missing
 * tables.
 */
package com.torsanor.tydgeflow.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torsanor.tydgeflow.app.NotesOpenHelper;
import com.torsanor.tydgeflow.gen.DaoMaster;
import com.torsanor.tydgeflow.gen.DaoSession;
import com.torsanor.tydgeflow.model.login.AuthInfo;
import com.torsanor.tydgeflow.model.paint.DraftData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The app's database upgrade: rows kept across a schema upgrade. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    @Test
    public void upgradeKeepsRows() {
        Context context = RuntimeEnvironment.getApplication();
        // a version-1 database whose tables lack columns the present schema has
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old-db"), null);
        // This AUTH_INFO has no column for the uid, so the kept row must read getUid() as null.
        old.execSQL("CREATE TABLE AUTH_INFO (MOBILE TEXT PRIMARY KEY NOT NULL, PASSWORD TEXT, ID TEXT, ACCESS_TOKEN TEXT, NAME TEXT)");
        old.execSQL("INSERT INTO AUTH_INFO VALUES ('13800000004', 'pass1234', 'u4', 'tok4', 'Dee')");
        // DRAFT_DATA has no creation-time column, so the kept draft must read its time as 0.
        old.execSQL("CREATE TABLE DRAFT_DATA (PATH TEXT PRIMARY KEY NOT NULL, DRAW_RECORD TEXT, ACCOUNT TEXT)");
        old.execSQL("INSERT INTO DRAFT_DATA VALUES ('/d/old.png', '[2]', '13800000004')");
        // A version below SCHEMA_VERSION makes opening through the helper run its upgrade rather
        // than its create.
        old.setVersion(1);
        // Closed before the helper opens the same file.
        old.close();

        // getWritableDatabase is what makes the helper compare versions and upgrade.
        SQLiteDatabase db = new NotesOpenHelper(context, "old-db", null).getWritableDatabase();
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        DaoSession session = new DaoMaster(db).newSession();
        AuthInfo auth = session.getAuthInfoDao().load("13800000004");
        assertEquals("Dee", auth.getName());
        assertNull(auth.getUid());
        DraftData draft = session.getDraftDataDao().load("/d/old.png");
        assertEquals("[2]", draft.getDrawRecord());
        assertEquals(0, draft.getCreatTime());
        assertEquals(0, session.getUserInfoDao().count()); // tables the old file lacked are made
        db.close();
    }
}
