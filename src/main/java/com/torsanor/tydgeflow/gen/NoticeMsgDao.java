/*
 * Persists NoticeMsg objects in a six-column SQLite table, all TEXT, keyed by a string id, through
 * greenDAO's AbstractDao. Each Property ordinal is a column position shared by the table
 * definition, the 1-based bind parameters and the cursor offsets, so reordering one place means
 * reordering all of them. The bindValues overloads turn an entity into statement parameters for
 * writes; readKey and the two readEntity overloads turn a cursor row back into a key or an object.
 * Every column except ID accepts NULL, so every field is null-checked when written and when read.
 */
package com.torsanor.tydgeflow.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.torsanor.tydgeflow.model.user.NoticeMsg;

/**
 * DAO for table "NOTICE_MSG", in the form greenDAO 3 generates.
 */
public class NoticeMsgDao extends AbstractDao<NoticeMsg, String> {

    public static final String TABLENAME = "NOTICE_MSG";

    /**
     * Properties of entity NoticeMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the primary key (the true flag) and also the value returned as the entity's key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        /**
         * Createdtime is TEXT, so comparisons and ordering on it are string comparisons.
         */
        public final static Property Createdtime = new Property(3, String.class, "createdtime", false, "CREATEDTIME");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        /**
         * Userid has ordinal 5, so it is bound at parameter 6 and read at offset + 5.
         */
        public final static Property Userid = new Property(5, String.class, "userid", false, "USERID");
    }


    public NoticeMsgDao(DaoConfig config) {
        super(config);
    }
    
    public NoticeMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each column's position in this list must equal its Property ordinal, because rows are
        // read by position and not by name.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTICE_MSG\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," +  // 0: id
                "\"TITLE\" TEXT ," +  // 1: title
                "\"CONTENT\" TEXT ," +  // 2: content
                "\"CREATEDTIME\" TEXT ," +  // 3: createdtime
                "\"TYPE\" TEXT ," +  // 4: type
                "\"USERID\" TEXT);"); // 5: userid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTICE_MSG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoticeMsg entity) {
        // Clearing first makes every field that is null on this entity bind as NULL rather than as
        // a value left over from an earlier call on the same statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, which the NOT NULL primary key rejects.
            stmt.bindString(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String createdtime = entity.getCreatedtime();
        if (createdtime != null) {
            stmt.bindString(4, createdtime);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(6, userid);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, for a plain Android SQLiteStatement;
     * the two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NoticeMsg entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String createdtime = entity.getCreatedtime();
        if (createdtime != null) {
            stmt.bindString(4, createdtime);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(6, userid);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset shifts all column positions. It is 0 when this table is queried alone, so the id
        // is column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public NoticeMsg readEntity(Cursor cursor, int offset) {
        // Arguments are taken in column order; a SQL NULL in any column becomes a null field
        // rather than the text "null". With offset 0, a row whose TYPE is NULL gives an entity
        // with a null type.
        NoticeMsg entity = new NoticeMsg( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createdtime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // userid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NoticeMsg entity, int offset) {
        // Every setter is called, so a reused entity has all of its fields replaced, including
        // ones that become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedtime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /**
     * The key is the caller's text id, so the rowId SQLite assigns on insert is not used.
     */
    @Override
    protected final String updateKeyAfterInsert(NoticeMsg entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(NoticeMsg entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NoticeMsg entity) {
        // An entity counts as keyed only while its id is non-null.
        return entity.getId() != null;
    }

    /**
     * Returning true marks NoticeMsg rows as updatable and refreshable in place by the base class.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
