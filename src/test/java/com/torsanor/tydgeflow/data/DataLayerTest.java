package com.torsanor.tydgeflow.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.app.NotesOpenHelper;
import com.torsanor.tydgeflow.gen.DaoMaster;
import com.torsanor.tydgeflow.gen.DaoSession;
import com.torsanor.tydgeflow.model.login.AuthInfo;
import com.torsanor.tydgeflow.model.paint.DraftData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The app's database (notes-db through MyApplication's DaoSession) and its upgrade path. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private static DaoSession session() {
        DaoSession session = MyApplication.getInstance().getDaoSession();
        // read from the database, not the session's identity scope
        session.getAuthInfoDao().detachAll();
        session.getDraftDataDao().detachAll();
        return session;
    }

    @Test
    public void authInfoIsStoredByMobile() {
        AuthInfo.add(new AuthInfo("13800000001", "pass1234", "u1", "tok1", "Ann"));
        session();
        assertEquals("Ann", AuthInfo.get("13800000001").getName());

        AuthInfo.add(new AuthInfo("13800000001", "pass1234", "u1", "tok2", "Bob"));
        AuthInfo.update(new AuthInfo("13800000001", "pass1234", "u1", "tok3", "Cid", "wx1"));
        assertEquals(1, session().getAuthInfoDao().count());
        AuthInfo stored = AuthInfo.get("13800000001");
        assertEquals("Cid", stored.getName());
        assertEquals("tok3", stored.getAccess_token());
        assertEquals("wx1", stored.getUid());

        AuthInfo.delete(stored);
        session();
        assertNull(AuthInfo.get("13800000001"));
    }

    @Test
    public void draftsAreListedNewestFirstPerAccount() {
        MyApplication.currentAccount = "13800000002";
        DraftData.updateDraft(new DraftData("/d/a.png", 1000, null, "[]"));
        DraftData.updateDraft(new DraftData("/d/b.png", 3000, null, "[]"));
        DraftData.updateDraft(new DraftData("/d/c.png", 2000, null, "[]"));
        MyApplication.currentAccount = "13800000003";
        DraftData.updateDraft(new DraftData("/d/other.png", 9000, null, "[]"));

        MyApplication.currentAccount = "13800000002";
        DraftData.updateDraft(new DraftData("/d/a.png", 4000, null, "[1]")); // saved again
        session();
        assertPaths(DraftData.getDrafts(), "/d/a.png", "/d/b.png", "/d/c.png");
        assertEquals("[1]", DraftData.getDrafts().get(0).getDrawRecord());

        DraftData.deleteDraft(DraftData.getDrafts().get(1));
        session();
        assertPaths(DraftData.getDrafts(), "/d/a.png", "/d/c.png");
    }

    @Test
    public void upgradeKeepsRows() {
        Context context = RuntimeEnvironment.getApplication();
        // a version-1 database whose tables lack columns the present schema has
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old-db"), null);
        old.execSQL("CREATE TABLE AUTH_INFO (MOBILE TEXT PRIMARY KEY NOT NULL, PASSWORD TEXT, ID TEXT, ACCESS_TOKEN TEXT, NAME TEXT)");
        old.execSQL("INSERT INTO AUTH_INFO VALUES ('13800000004', 'pass1234', 'u4', 'tok4', 'Dee')");
        old.execSQL("CREATE TABLE DRAFT_DATA (PATH TEXT PRIMARY KEY NOT NULL, DRAW_RECORD TEXT, ACCOUNT TEXT)");
        old.execSQL("INSERT INTO DRAFT_DATA VALUES ('/d/old.png', '[2]', '13800000004')");
        old.setVersion(1);
        old.close();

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

    private static void assertPaths(List<DraftData> drafts, String... paths) {
        assertEquals(paths.length, drafts.size());
        for (int i = 0; i < paths.length; i++) {
            assertEquals(paths[i], drafts.get(i).getPath());
        }
    }
}
