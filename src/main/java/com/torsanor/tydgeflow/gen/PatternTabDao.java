/*
 * Maps PatternTab objects to a two-column SQLite table, a text primary key ID and a nullable NAME,
 * for greenDAO's AbstractDao. The Properties ordinals 0 and 1 are the column positions used in
 * createTable and in the cursor reads, and the bind parameters 1 and 2. bindValues fills insert
 * and update statements, and readKey and readEntity rebuild keys and objects from query rows.
 */
package com.torsanor.tydgeflow.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.torsanor.tydgeflow.model.paint.PatternTab;

/**
 * DAO for table "PATTERN_TAB", in the form greenDAO 3 generates.
 */
public class PatternTabDao extends AbstractDao<PatternTab, String> {

    public static final String TABLENAME = "PATTERN_TAB";

    /**
     * Properties of entity PatternTab.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is ordinal 0 and the primary key; Name at ordinal 1 is bound at parameter 2.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }


    public PatternTabDao(DaoConfig config) {
        super(config);
    }
    
    public PatternTabDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The order ID then NAME must match the ordinals, since reads use column positions.
        db.execSQL("CREATE TABLE " + constraint + "\"PATTERN_TAB\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," +  // 0: id
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PATTERN_TAB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PatternTab entity) {
        // Clearing sets both parameters to NULL, so a null name is written as NULL instead of a
        // stale value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, which the NOT NULL key column rejects.
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    /**
     * Same two bindings as the DatabaseStatement overload, for Android's SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PatternTab entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset marks this entity's first column in the row; with offset 0 the key is column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public PatternTab readEntity(Cursor cursor, int offset) {
        // A NULL NAME produces a PatternTab whose name is null.
        PatternTab entity = new PatternTab( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PatternTab entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /**
     * The text id comes from the caller, so the insert's rowId is not used as the key.
     */
    @Override
    protected final String updateKeyAfterInsert(PatternTab entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(PatternTab entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PatternTab entity) {
        // An entity has a key only when its id is non-null.
        return entity.getId() != null;
    }

    /**
     * Returning true lets PatternTab rows be updated and refreshed in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
