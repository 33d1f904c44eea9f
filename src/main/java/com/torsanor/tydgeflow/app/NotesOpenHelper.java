/*
 * Opens the app's greenDAO database and, when the schema version changes, hands the listed tables
 * to the migration helper in place of the inherited upgrade. The listener below supplies
 * DaoMaster's routines for dropping and creating all tables, which the helper uses around carrying
 * the saved rows over.
 */
package com.torsanor.tydgeflow.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.torsanor.tydgeflow.gen.AuthInfoDao;
import com.torsanor.tydgeflow.gen.ColorDao;
import com.torsanor.tydgeflow.gen.ConfigDao;
import com.torsanor.tydgeflow.gen.DaoMaster;
import com.torsanor.tydgeflow.gen.DraftDataDao;
import com.torsanor.tydgeflow.gen.FeedInfoDao;
import com.torsanor.tydgeflow.gen.PatternDao;
import com.torsanor.tydgeflow.gen.PatternTabDao;
import com.torsanor.tydgeflow.gen.UserInfoDao;

import org.greenrobot.greendao.database.Database;

public class NotesOpenHelper extends DaoMaster.DevOpenHelper {

    public NotesOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The same migration runs whatever oldVersion and newVersion are; it covers the tables of
        // the eight DAO classes passed after the listener.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifExists) {
                DaoMaster.createAllTables(db, ifExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, AuthInfoDao.class, ColorDao.class, ConfigDao.class, DraftDataDao.class, FeedInfoDao.class,
                PatternDao.class, PatternTabDao.class, UserInfoDao.class);

    }
}
