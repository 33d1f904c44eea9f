/*
 * Maps Config objects to rows of the CONFIG table for greenDAO's AbstractDao, with account as the
 * string primary key and two nullable text columns. Binding uses parameters 1 to 3 and reading
 * uses cursor columns offset to offset plus 2, in the same order as Properties. The key comes from
 * the entity and not from the database, so a Config must have its account set before it is
 * inserted.
 */
package com.torsanor.tydgeflow.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.torsanor.tydgeflow.model.general.Config;

/**
 * DAO for table "CONFIG", in the form greenDAO 3 generates.
 */
public class ConfigDao extends AbstractDao<Config, String> {

    public static final String TABLENAME = "CONFIG";

    /**
     * Properties of entity Config.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position relative to the cursor offset and one less than its
         * bind index.
         */
        public final static Property Account = new Property(0, String.class, "account", true, "ACCOUNT");
        public final static Property ShareTitle = new Property(1, String.class, "shareTitle", false, "SHARE_TITLE");
        public final static Property ShareDesc = new Property(2, String.class, "shareDesc", false, "SHARE_DESC");
    }


    public ConfigDao(DaoConfig config) {
        super(config);
    }
    
    public ConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating the table when it already exists makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ACCOUNT is NOT NULL, so an entity with a null account leaves parameter 1 unbound and the
        // insert is rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIG\" (" + //
                "\"ACCOUNT\" TEXT PRIMARY KEY NOT NULL ," +  // 0: account
                "\"SHARE_TITLE\" TEXT ," +  // 1: shareTitle
                "\"SHARE_DESC\" TEXT);"); // 2: shareDesc
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Config entity) {
        // Clearing first makes null fields bind as NULL instead of keeping the previous entity's
        // values.
        stmt.clearBindings();
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(1, account);
        }
 
        String shareTitle = entity.getShareTitle();
        if (shareTitle != null) {
            stmt.bindString(2, shareTitle);
        }
 
        String shareDesc = entity.getShareDesc();
        if (shareDesc != null) {
            stmt.bindString(3, shareDesc);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Config entity) {
        // Same binding as the DatabaseStatement overload, for a raw SQLiteStatement; both must
        // change together.
        stmt.clearBindings();
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(1, account);
        }
 
        String shareTitle = entity.getShareTitle();
        if (shareTitle != null) {
            stmt.bindString(2, shareTitle);
        }
 
        String shareDesc = entity.getShareDesc();
        if (shareDesc != null) {
            stmt.bindString(3, shareDesc);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the account in the first column, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Config readEntity(Cursor cursor, int offset) {
        Config entity = new Config( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // account
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shareTitle
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // shareDesc
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Config entity, int offset) {
        // Overwrites all three fields of an existing entity, so NULL columns set their fields to
        // null.
        entity.setAccount(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShareTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShareDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final String updateKeyAfterInsert(Config entity, long rowId) {
        // The rowId is ignored; the account already on the entity is its key.
        return entity.getAccount();
    }
    
    @Override
    public String getKey(Config entity) {
        if(entity != null) {
            // A null entity gives a null key instead of failing.
            return entity.getAccount();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Config entity) {
        // This reads the account straight away, so a null entity throws here, unlike in getKey.
        return entity.getAccount() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
