/*
 * Stores Pattern objects in a five-column SQLite table of TEXT values with a string primary key,
 * for use through greenDAO's AbstractDao. The Properties ordinals fix the column order, which
 * createTable, both bindValues overloads and both readEntity overloads repeat. Writes go entity to
 * statement through bindValues; reads go cursor row to key or entity through readKey and
 * readEntity. Only ID is NOT NULL; every other column may hold NULL, and those NULLs map to and
 * from null fields.
 */
package com.torsanor.tydgeflow.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.torsanor.tydgeflow.model.paint.Pattern;

/**
 * DAO for table "PATTERN", in the form greenDAO 3 generates.
 */
public class PatternDao extends AbstractDao<Pattern, String> {

    public static final String TABLENAME = "PATTERN";

    /**
     * Properties of entity Pattern.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; bind parameters are ordinal + 1 and cursor positions are
         * offset + ordinal.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property TypeId = new Property(2, String.class, "typeId", false, "TYPE_ID");
        public final static Property ImageId = new Property(3, String.class, "imageId", false, "IMAGE_ID");
        /**
         * Createdtime is stored as TEXT, so any ordering on it compares strings.
         */
        public final static Property Createdtime = new Property(4, String.class, "createdtime", false, "CREATEDTIME");
    }


    public PatternDao(DaoConfig config) {
        super(config);
    }
    
    public PatternDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column list must keep the same order as the ordinals, because readEntity reads by
        // position.
        db.execSQL("CREATE TABLE " + constraint + "\"PATTERN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," +  // 0: id
                "\"NAME\" TEXT ," +  // 1: name
                "\"TYPE_ID\" TEXT ," +  // 2: typeId
                "\"IMAGE_ID\" TEXT ," +  // 3: imageId
                "\"CREATEDTIME\" TEXT);"); // 4: createdtime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PATTERN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Pattern entity) {
        // Resetting bindings first turns every null field into a NULL parameter instead of leaving
        // a value from a previous entity on a reused statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // If id is null, parameter 1 stays NULL and the NOT NULL primary key rejects the row.
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindString(3, typeId);
        }
 
        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(4, imageId);
        }
 
        String createdtime = entity.getCreatedtime();
        if (createdtime != null) {
            stmt.bindString(5, createdtime);
        }
    }

    /**
     * Identical to the DatabaseStatement overload but for Android's SQLiteStatement; change both
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Pattern entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindString(3, typeId);
        }
 
        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(4, imageId);
        }
 
        String createdtime = entity.getCreatedtime();
        if (createdtime != null) {
            stmt.bindString(5, createdtime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's span, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Pattern readEntity(Cursor cursor, int offset) {
        // Columns are read in order from offset + 0 to offset + 4. For example, with offset 3 the
        // name comes from column 4 and createdtime from column 7.
        Pattern entity = new Pattern( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // typeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imageId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // createdtime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Pattern entity, int offset) {
        // Every setter is called, so all fields of the existing entity are replaced, nulls
        // included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTypeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatedtime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * Keys are caller-supplied text, so the insert's rowId is ignored and the id already on the
     * entity is returned.
     */
    @Override
    protected final String updateKeyAfterInsert(Pattern entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(Pattern entity) {
        // A null entity gives a null key; otherwise the key is getId, which may be null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Pattern entity) {
        // True only for a non-null id.
        return entity.getId() != null;
    }

    /**
     * Returning true allows Pattern entities to be updated and refreshed in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
