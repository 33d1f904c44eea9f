/*
 * Maps AuthInfo objects to rows of the AUTH_INFO table for greenDAO's AbstractDao. mobile is the
 * string primary key and the other five columns are nullable text. The bindValues overloads fill
 * statement parameters 1 to 6, and both readEntity methods read cursor columns offset to offset
 * plus 5, all in the same column order as Properties. The key is never chosen by the database,
 * because updateKeyAfterInsert simply returns the mobile the entity already carries.
 */
package com.torsanor.tydgeflow.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.torsanor.tydgeflow.model.login.AuthInfo;

/**
 * DAO for table "AUTH_INFO", in the form greenDAO 3 generates.
 */
public class AuthInfoDao extends AbstractDao<AuthInfo, String> {

    public static final String TABLENAME = "AUTH_INFO";

    /**
     * Properties of entity AuthInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position relative to the cursor offset and one less than
         * its bind index, so reordering one place means reordering them all.
         */
        public final static Property Mobile = new Property(0, String.class, "mobile", true, "MOBILE");
        public final static Property Password = new Property(1, String.class, "password", false, "PASSWORD");
        public final static Property Id = new Property(2, String.class, "id", false, "ID");
        public final static Property Access_token = new Property(3, String.class, "access_token", false, "ACCESS_TOKEN");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Uid = new Property(5, String.class, "uid", false, "UID");
    }


    public AuthInfoDao(DaoConfig config) {
        super(config);
    }
    
    public AuthInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating the table when it already exists makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because MOBILE is NOT NULL, inserting an entity whose mobile is null leaves parameter 1
        // unbound and SQLite rejects the row.
        db.execSQL("CREATE TABLE " + constraint + "\"AUTH_INFO\" (" + //
                "\"MOBILE\" TEXT PRIMARY KEY NOT NULL ," +  // 0: mobile
                "\"PASSWORD\" TEXT ," +  // 1: password
                "\"ID\" TEXT ," +  // 2: id
                "\"ACCESS_TOKEN\" TEXT ," +  // 3: access_token
                "\"NAME\" TEXT ," +  // 4: name
                "\"UID\" TEXT);"); // 5: uid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUTH_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AuthInfo entity) {
        // Statements are reused, so clearing the bindings first makes every skipped null field
        // bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(1, mobile);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(2, password);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }
 
        String access_token = entity.getAccess_token();
        if (access_token != null) {
            stmt.bindString(4, access_token);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(6, uid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AuthInfo entity) {
        // Same binding as the DatabaseStatement overload, for a raw SQLiteStatement; both must
        // change together.
        stmt.clearBindings();
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(1, mobile);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(2, password);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }
 
        String access_token = entity.getAccess_token();
        if (access_token != null) {
            stmt.bindString(4, access_token);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(6, uid);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the mobile in the first column, or null if that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public AuthInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order (mobile, password, id, access_token, name,
        // uid), which matches the column order.
        AuthInfo entity = new AuthInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // mobile
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // password
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // access_token
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // uid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AuthInfo entity, int offset) {
        // Overwrites every field of an existing entity, so fields absent from the row become null.
        entity.setMobile(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPassword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccess_token(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final String updateKeyAfterInsert(AuthInfo entity, long rowId) {
        // The database rowId is ignored, since the key is the mobile already on the entity.
        return entity.getMobile();
    }
    
    @Override
    public String getKey(AuthInfo entity) {
        // A null entity gives a null key instead of failing.
        if(entity != null) {
            return entity.getMobile();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AuthInfo entity) {
        // Unlike getKey, this calls getMobile straight away, so a null entity throws.
        return entity.getMobile() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
