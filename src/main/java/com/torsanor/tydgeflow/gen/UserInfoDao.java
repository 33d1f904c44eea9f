/*
 * Maps UserInfo objects to and from rows of the USER_INFO table for greenDAO's AbstractDao, keyed
 * by the string id. Properties fixes each field's ordinal. That ordinal is both the column's place
 * in createTable and the cursor offset read back, while statement binds use the ordinal plus one
 * because SQLite parameters start at 1. Writes go through bindValues, reads go through readKey and
 * the two readEntity forms, and the key helpers let the base class track entities by id. Adding or
 * reordering a field means changing Properties, createTable, both bindValues and both readEntity
 * together, or values land in the wrong columns.
 */
package com.torsanor.tydgeflow.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.torsanor.tydgeflow.model.user.UserInfo;

/**
 * DAO for table "USER_INFO", in the form greenDAO 3 generates.
 */
public class UserInfoDao extends AbstractDao<UserInfo, String> {

    /**
     * The same name is written as a literal into createTable and dropTable, so changing one means
     * changing the others.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag); its column is TEXT, so the key is the id
         * string itself rather than the SQLite row id.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Area = new Property(1, String.class, "area", false, "AREA");
        public final static Property HeadImageId = new Property(2, String.class, "headImageId", false, "HEAD_IMAGE_ID");
        /**
         * The double and int properties map to NOT NULL columns, so a Java primitive always has a
         * value to bind and read; only the String properties may be null.
         */
        public final static Property HistoryScore = new Property(3, double.class, "historyScore", false, "HISTORY_SCORE");
        public final static Property ReportNum = new Property(4, int.class, "reportNum", false, "REPORT_NUM");
        public final static Property OrganizationName = new Property(5, String.class, "organizationName", false, "ORGANIZATION_NAME");
        public final static Property City = new Property(6, String.class, "city", false, "CITY");
        /**
         * This is stored as INTEGER 0 or 1; bindValues writes it that way and readEntity converts
         * it back.
         */
        public final static Property IsDelete = new Property(7, boolean.class, "isDelete", false, "IS_DELETE");
        public final static Property Ip = new Property(8, String.class, "ip", false, "IP");
        public final static Property Sex = new Property(9, int.class, "sex", false, "SEX");
        public final static Property FriendsNum = new Property(10, int.class, "friendsNum", false, "FRIENDS_NUM");
        public final static Property Mobile = new Property(11, String.class, "mobile", false, "MOBILE");
        public final static Property Type = new Property(12, String.class, "type", false, "TYPE");
        public final static Property Createdtime = new Property(13, String.class, "createdtime", false, "CREATEDTIME");
        public final static Property ArtworkNum = new Property(14, int.class, "artworkNum", false, "ARTWORK_NUM");
        public final static Property CommentNum = new Property(15, int.class, "commentNum", false, "COMMENT_NUM");
        public final static Property OrganizationId = new Property(16, String.class, "organizationId", false, "ORGANIZATION_ID");
        public final static Property Score = new Property(17, double.class, "score", false, "SCORE");
        public final static Property ThumbsUpNum = new Property(18, int.class, "thumbsUpNum", false, "THUMBS_UP_NUM");
        public final static Property Name = new Property(19, String.class, "name", false, "NAME");
        public final static Property IpRegion = new Property(20, String.class, "ipRegion", false, "IP_REGION");
        public final static Property Age = new Property(21, int.class, "age", false, "AGE");
    }


    /**
     * This constructor is for use without a session; only the column and statement configuration
     * in config reach AbstractDao.
     */
    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form passes the session on to AbstractDao together with config.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must equal the Properties ordinals because readEntity reads by
        // position; for example, AGE is the 22nd column and is read at offset + 21.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," +  // 0: id
                "\"AREA\" TEXT ," +  // 1: area
                "\"HEAD_IMAGE_ID\" TEXT ," +  // 2: headImageId
                "\"HISTORY_SCORE\" REAL NOT NULL ," +  // 3: historyScore
                "\"REPORT_NUM\" INTEGER NOT NULL ," +  // 4: reportNum
                "\"ORGANIZATION_NAME\" TEXT ," +  // 5: organizationName
                "\"CITY\" TEXT ," +  // 6: city
                "\"IS_DELETE\" INTEGER NOT NULL ," +  // 7: isDelete
                "\"IP\" TEXT ," +  // 8: ip
                "\"SEX\" INTEGER NOT NULL ," +  // 9: sex
                "\"FRIENDS_NUM\" INTEGER NOT NULL ," +  // 10: friendsNum
                "\"MOBILE\" TEXT ," +  // 11: mobile
                "\"TYPE\" TEXT ," +  // 12: type
                "\"CREATEDTIME\" TEXT ," +  // 13: createdtime
                "\"ARTWORK_NUM\" INTEGER NOT NULL ," +  // 14: artworkNum
                "\"COMMENT_NUM\" INTEGER NOT NULL ," +  // 15: commentNum
                "\"ORGANIZATION_ID\" TEXT ," +  // 16: organizationId
                "\"SCORE\" REAL NOT NULL ," +  // 17: score
                "\"THUMBS_UP_NUM\" INTEGER NOT NULL ," +  // 18: thumbsUpNum
                "\"NAME\" TEXT ," +  // 19: name
                "\"IP_REGION\" TEXT ," +  // 20: ipRegion
                "\"AGE\" INTEGER NOT NULL);"); // 21: age
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail; with true it
        // does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from entity. Parameter n holds property n-1; for
     * example, headImageId (ordinal 2) goes to parameter 3.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // The statement may be reused from an earlier entity, so old values are cleared first; a
        // null String field is then skipped and its parameter stays NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        // The id must be set before insert: left unbound it is NULL, and the ID column is declared
        // NOT NULL.
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(2, area);
        }
 
        String headImageId = entity.getHeadImageId();
        if (headImageId != null) {
            stmt.bindString(3, headImageId);
        }
        // Primitive fields are always bound because their columns are NOT NULL.
        stmt.bindDouble(4, entity.getHistoryScore());
        // The int value widens to long for bindLong, so no range is lost.
        stmt.bindLong(5, entity.getReportNum());
 
        String organizationName = entity.getOrganizationName();
        if (organizationName != null) {
            stmt.bindString(6, organizationName);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
        // true is stored as 1 and false as 0, the form that readEntity turns back with != 0.
        stmt.bindLong(8, entity.getIsDelete() ? 1L: 0L);
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(9, ip);
        }
        stmt.bindLong(10, entity.getSex());
        stmt.bindLong(11, entity.getFriendsNum());
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(12, mobile);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(13, type);
        }
 
        String createdtime = entity.getCreatedtime();
        if (createdtime != null) {
            stmt.bindString(14, createdtime);
        }
        stmt.bindLong(15, entity.getArtworkNum());
        stmt.bindLong(16, entity.getCommentNum());
 
        String organizationId = entity.getOrganizationId();
        if (organizationId != null) {
            stmt.bindString(17, organizationId);
        }
        stmt.bindDouble(18, entity.getScore());
        stmt.bindLong(19, entity.getThumbsUpNum());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(20, name);
        }
 
        String ipRegion = entity.getIpRegion();
        if (ipRegion != null) {
            stmt.bindString(21, ipRegion);
        }
        // The last parameter, 22, matches the 22 columns; leaving it unbound would make AGE NULL
        // against its NOT NULL rule.
        stmt.bindLong(22, entity.getAge());
    }

    /**
     * This is the same binding as the DatabaseStatement form, for the platform SQLiteStatement;
     * both forms must keep the same parameter order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(2, area);
        }
 
        String headImageId = entity.getHeadImageId();
        if (headImageId != null) {
            stmt.bindString(3, headImageId);
        }
        stmt.bindDouble(4, entity.getHistoryScore());
        stmt.bindLong(5, entity.getReportNum());
 
        String organizationName = entity.getOrganizationName();
        if (organizationName != null) {
            stmt.bindString(6, organizationName);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
        stmt.bindLong(8, entity.getIsDelete() ? 1L: 0L);
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(9, ip);
        }
        stmt.bindLong(10, entity.getSex());
        stmt.bindLong(11, entity.getFriendsNum());
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(12, mobile);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(13, type);
        }
 
        String createdtime = entity.getCreatedtime();
        if (createdtime != null) {
            stmt.bindString(14, createdtime);
        }
        stmt.bindLong(15, entity.getArtworkNum());
        stmt.bindLong(16, entity.getCommentNum());
 
        String organizationId = entity.getOrganizationId();
        if (organizationId != null) {
            stmt.bindString(17, organizationId);
        }
        stmt.bindDouble(18, entity.getScore());
        stmt.bindLong(19, entity.getThumbsUpNum());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(20, name);
        }
 
        String ipRegion = entity.getIpRegion();
        if (ipRegion != null) {
            stmt.bindString(21, ipRegion);
        }
        stmt.bindLong(22, entity.getAge());
    }

    /**
     * Reads only the key column at offset + 0 and returns null when that column is NULL; offset
     * lets this entity's columns start after others in the same cursor.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new UserInfo from the 22 columns starting at offset, in Properties order, through
     * the all-fields constructor.
     */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Nullable TEXT columns are checked with isNull first so that NULL becomes null. NOT NULL
        // numeric columns are read directly, and IS_DELETE reads as true for any non-zero value.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // area
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // headImageId
            cursor.getDouble(offset + 3), // historyScore
            cursor.getInt(offset + 4), // reportNum
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // organizationName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // city
            cursor.getShort(offset + 7) != 0, // isDelete
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ip
            cursor.getInt(offset + 9), // sex
            cursor.getInt(offset + 10), // friendsNum
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // mobile
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // type
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // createdtime
            cursor.getInt(offset + 14), // artworkNum
            cursor.getInt(offset + 15), // commentNum
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // organizationId
            cursor.getDouble(offset + 17), // score
            cursor.getInt(offset + 18), // thumbsUpNum
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // name
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // ipRegion
            cursor.getInt(offset + 21) // age
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the current row, using the same offsets
     * and null rules as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setArea(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeadImageId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHistoryScore(cursor.getDouble(offset + 3));
        entity.setReportNum(cursor.getInt(offset + 4));
        entity.setOrganizationName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCity(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Like the constructor form, a stored 1 gives true and 0 gives false.
        entity.setIsDelete(cursor.getShort(offset + 7) != 0);
        entity.setIp(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSex(cursor.getInt(offset + 9));
        entity.setFriendsNum(cursor.getInt(offset + 10));
        entity.setMobile(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreatedtime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setArtworkNum(cursor.getInt(offset + 14));
        entity.setCommentNum(cursor.getInt(offset + 15));
        entity.setOrganizationId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setScore(cursor.getDouble(offset + 17));
        entity.setThumbsUpNum(cursor.getInt(offset + 18));
        entity.setName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIpRegion(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setAge(cursor.getInt(offset + 21));
     }
    
    /**
     * rowId is not used because the key is the id string set on the entity, so that id is returned
     * unchanged after insert.
     */
    @Override
    protected final String updateKeyAfterInsert(UserInfo entity, long rowId) {
        return entity.getId();
    }
    
    /**
     * A null entity gives a null key instead of failing.
     */
    @Override
    public String getKey(UserInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity counts as keyed only when its id is non-null.
     */
    @Override
    public boolean hasKey(UserInfo entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets loaded entities be changed in place and written back with update.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
