/*
 * Maps DraftData objects to rows of a four-column SQLite table keyed by a text path, for use
 * through greenDAO's AbstractDao. One column order is shared by the Properties ordinals, the
 * CREATE TABLE column list, the 1-based parameter indices in both bindValues overloads and the
 * cursor offsets in both readEntity overloads, so all of them must change together. The base class
 * writes rows with bindValues and reads them back with readKey and readEntity. The key is the
 * entity's own string, so nothing is generated on insert and a row can exist only for a non-null
 * path.
 */
package com.torsanor.tydgeflow.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.torsanor.tydgeflow.model.paint.DraftData;

/**
 * DAO for table "DRAFT_DATA", in the form greenDAO 3 generates.
 */
public class DraftDataDao extends AbstractDao<DraftData, String> {

    public static final String TABLENAME = "DRAFT_DATA";

    /**
     * Properties of entity DraftData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals its column index, so Account (ordinal 3) is read at offset + 3 and
         * bound at parameter 4, since statement parameters count from 1.
         */
        public final static Property Path = new Property(0, String.class, "path", true, "PATH");
        public final static Property CreatTime = new Property(1, long.class, "creatTime", false, "CREAT_TIME");
        public final static Property DrawRecord = new Property(2, String.class, "drawRecord", false, "DRAW_RECORD");
        public final static Property Account = new Property(3, String.class, "account", false, "ACCOUNT");
    }


    public DraftDataDao(DaoConfig config) {
        super(config);
    }
    
    public DraftDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so calling it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DRAFT_DATA\" (" + //
                "\"PATH\" TEXT PRIMARY KEY NOT NULL ," +  // 0: path
                "\"CREAT_TIME\" INTEGER NOT NULL ," +  // 1: creatTime
                "\"DRAW_RECORD\" TEXT ," +  // 2: drawRecord
                "\"ACCOUNT\" TEXT);"); // 3: account
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRAFT_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DraftData entity) {
        // Clearing first resets every parameter to NULL, so a field that is null on this entity
        // does not keep a value bound for an earlier entity on a reused statement.
        stmt.clearBindings();
 
        String path = entity.getPath();
        if (path != null) {
            // A null path leaves parameter 1 NULL, and the PATH column is NOT NULL, so such an
            // entity cannot be written.
            stmt.bindString(1, path);
        }
        // creatTime is a primitive long, so it is always bound and always satisfies the NOT NULL
        // INTEGER column.
        stmt.bindLong(2, entity.getCreatTime());
 
        String drawRecord = entity.getDrawRecord();
        if (drawRecord != null) {
            stmt.bindString(3, drawRecord);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(4, account);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but for a raw Android SQLiteStatement;
     * any change to one must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DraftData entity) {
        stmt.clearBindings();
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(1, path);
        }
        stmt.bindLong(2, entity.getCreatTime());
 
        String drawRecord = entity.getDrawRecord();
        if (drawRecord != null) {
            stmt.bindString(3, drawRecord);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(4, account);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity within the cursor row (0 for a plain query of
        // this table), so the key is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DraftData readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, not the column order: the third
        // is read from offset + 3 (ACCOUNT) and the fourth from offset + 2 (DRAW_RECORD). With
        // offset 0, a row (p, 5, r, a) becomes new DraftData(p, 5, a, r).
        DraftData entity = new DraftData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // path
            cursor.getLong(offset + 1), // creatTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // drawRecord
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DraftData entity, int offset) {
        entity.setPath(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // CREAT_TIME is NOT NULL, so getLong is called without an isNull check.
        entity.setCreatTime(cursor.getLong(offset + 1));
        entity.setDrawRecord(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /**
     * The key is a caller-supplied text column, so the SQLite rowId returned by the insert is
     * ignored and the entity's existing path is kept as its key.
     */
    @Override
    protected final String updateKeyAfterInsert(DraftData entity, long rowId) {
        return entity.getPath();
    }
    
    @Override
    public String getKey(DraftData entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getPath();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DraftData entity) {
        return entity.getPath() != null;
    }

    /**
     * Returning true tells the base class that entities of this type can be updated in place and
     * refreshed through the setter-based readEntity overload.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
