/*
 * Maps Color objects to rows of the COLOR table for greenDAO's AbstractDao. The key is the
 * primitive long id, stored in "_id", an INTEGER primary key and so SQLite's rowid. The id and the
 * sort value are always bound, and the six text columns are bound only when non-null. Reading
 * fills the same eight columns in the same order, starting at the cursor offset. After an insert,
 * updateKeyAfterInsert copies the database rowId back into the entity.
 */
package com.torsanor.tydgeflow.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.torsanor.tydgeflow.model.paint.Color;

/**
 * DAO for table "COLOR", in the form greenDAO 3 generates.
 */
public class ColorDao extends AbstractDao<Color, Long> {

    public static final String TABLENAME = "COLOR";

    /**
     * Properties of entity Color.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The id lives in the "_id" column, while every other column uses an upper-case name.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * sort is a primitive int whose column is NOT NULL, so it is always read and written
         * without a null check.
         */
        public final static Property Sort = new Property(1, int.class, "sort", false, "SORT");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property CreatedTime = new Property(3, String.class, "createdTime", false, "CREATED_TIME");
        public final static Property BigLight = new Property(4, String.class, "bigLight", false, "BIG_LIGHT");
        public final static Property BigThick = new Property(5, String.class, "bigThick", false, "BIG_THICK");
        public final static Property SmallLight = new Property(6, String.class, "smallLight", false, "SMALL_LIGHT");
        public final static Property SmallThick = new Property(7, String.class, "smallThick", false, "SMALL_THICK");
    }


    public ColorDao(DaoConfig config) {
        super(config);
    }
    
    public ColorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COLOR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," +  // 0: id
                "\"SORT\" INTEGER NOT NULL ," +  // 1: sort
                "\"NAME\" TEXT ," +  // 2: name
                "\"CREATED_TIME\" TEXT ," +  // 3: createdTime
                "\"BIG_LIGHT\" TEXT ," +  // 4: bigLight
                "\"BIG_THICK\" TEXT ," +  // 5: bigThick
                "\"SMALL_LIGHT\" TEXT ," +  // 6: smallLight
                "\"SMALL_THICK\" TEXT);"); // 7: smallThick
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLOR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Color entity) {
        // Clearing first makes skipped null text fields bind as NULL instead of keeping the
        // previous entity's values.
        stmt.clearBindings();
        // getId is always bound, so whatever it returns, 0 included, is used as the row's id; two
        // entities with the same id conflict on the primary key.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSort());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindString(4, createdTime);
        }
 
        String bigLight = entity.getBigLight();
        if (bigLight != null) {
            stmt.bindString(5, bigLight);
        }
 
        String bigThick = entity.getBigThick();
        if (bigThick != null) {
            stmt.bindString(6, bigThick);
        }
 
        String smallLight = entity.getSmallLight();
        if (smallLight != null) {
            stmt.bindString(7, smallLight);
        }
 
        String smallThick = entity.getSmallThick();
        if (smallThick != null) {
            stmt.bindString(8, smallThick);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Color entity) {
        // Same binding as the DatabaseStatement overload, for a raw SQLiteStatement; both must
        // change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSort());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindString(4, createdTime);
        }
 
        String bigLight = entity.getBigLight();
        if (bigLight != null) {
            stmt.bindString(5, bigLight);
        }
 
        String bigThick = entity.getBigThick();
        if (bigThick != null) {
            stmt.bindString(6, bigThick);
        }
 
        String smallLight = entity.getSmallLight();
        if (smallLight != null) {
            stmt.bindString(7, smallLight);
        }
 
        String smallThick = entity.getSmallThick();
        if (smallThick != null) {
            stmt.bindString(8, smallThick);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed here because "_id" is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Color readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order (id, sort, name, createdTime, bigLight,
        // bigThick, smallLight, smallThick), which matches the column indexes.
        Color entity = new Color( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // sort
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createdTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bigLight
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bigThick
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // smallLight
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // smallThick
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Color entity, int offset) {
        // Overwrites every field of an existing entity, so text columns that are NULL set their
        // fields to null.
        entity.setId(cursor.getLong(offset + 0));
        entity.setSort(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBigLight(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBigThick(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSmallLight(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSmallThick(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Color entity, long rowId) {
        // Because "_id" is the rowid, this writes back the same id that was bound: inserting id 5
        // gives rowId 5 and the entity keeps 5.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Color entity) {
        if(entity != null) {
            // The primitive id is boxed into a Long here, and only a null entity yields null.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Color entity) {
        // The id is a primitive long, so an entity can never be told to lack a key; any caller
        // that reaches this method gets an exception.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
