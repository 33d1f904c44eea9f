/*
 * Stores FeedInfo objects in a fourteen-column SQLite table whose primary key is a text id, for
 * greenDAO's AbstractDao. Each Property ordinal is also the column's position in createTable and
 * its cursor offset, and is one less than its parameter index in bindValues. The same ordering is
 * repeated in four places: both bindValues overloads, which write entities into insert and update
 * statements, and both readEntity overloads, which read rows back by building a new object or by
 * overwriting one through its setters. Text fields may be NULL, while the four int counters are
 * NOT NULL columns, which is why they are bound and read with no null checks.
 */
package com.torsanor.tydgeflow.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.torsanor.tydgeflow.model.feed.FeedInfo;

/**
 * DAO for table "FEED_INFO", in the form greenDAO 3 generates.
 */
public class FeedInfoDao extends AbstractDao<FeedInfo, String> {

    public static final String TABLENAME = "FEED_INFO";

    /**
     * Properties of entity FeedInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key, the only property whose fourth argument is true.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property ImageId = new Property(3, String.class, "imageId", false, "IMAGE_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Remark = new Property(5, String.class, "remark", false, "REMARK");
        public final static Property Mood = new Property(6, String.class, "mood", false, "MOOD");
        /**
         * Createdtime is held as TEXT, so ordering or comparing on it in a query compares strings,
         * not numbers.
         */
        public final static Property Createdtime = new Property(7, String.class, "createdtime", false, "CREATEDTIME");
        /**
         * The int properties (CommentNum, ThumbsUpNum, Reported, ReportNum) map to NOT NULL
         * INTEGER columns, so a row always has a value for each of them.
         */
        public final static Property CommentNum = new Property(8, int.class, "commentNum", false, "COMMENT_NUM");
        public final static Property ThumbsUpNum = new Property(9, int.class, "thumbsUpNum", false, "THUMBS_UP_NUM");
        public final static Property MinImageid = new Property(10, String.class, "minImageid", false, "MIN_IMAGEID");
        public final static Property Reported = new Property(11, int.class, "reported", false, "REPORTED");
        public final static Property MoodName = new Property(12, String.class, "moodName", false, "MOOD_NAME");
        /**
         * ReportNum has ordinal 13, the last column, and is therefore bound at parameter 14.
         */
        public final static Property ReportNum = new Property(13, int.class, "reportNum", false, "REPORT_NUM");
    }


    public FeedInfoDao(DaoConfig config) {
        super(config);
    }
    
    public FeedInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Identifiers are double-quoted, and the column order here must match the ordinals above,
        // because reads use fixed cursor positions rather than column names.
        db.execSQL("CREATE TABLE " + constraint + "\"FEED_INFO\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," +  // 0: id
                "\"ACCOUNT\" TEXT ," +  // 1: account
                "\"USER_ID\" TEXT ," +  // 2: userId
                "\"IMAGE_ID\" TEXT ," +  // 3: imageId
                "\"NAME\" TEXT ," +  // 4: name
                "\"REMARK\" TEXT ," +  // 5: remark
                "\"MOOD\" TEXT ," +  // 6: mood
                "\"CREATEDTIME\" TEXT ," +  // 7: createdtime
                "\"COMMENT_NUM\" INTEGER NOT NULL ," +  // 8: commentNum
                "\"THUMBS_UP_NUM\" INTEGER NOT NULL ," +  // 9: thumbsUpNum
                "\"MIN_IMAGEID\" TEXT ," +  // 10: minImageid
                "\"REPORTED\" INTEGER NOT NULL ," +  // 11: reported
                "\"MOOD_NAME\" TEXT ," +  // 12: moodName
                "\"REPORT_NUM\" INTEGER NOT NULL);"); // 13: reportNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FEED_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FeedInfo entity) {
        // Resetting all bindings to NULL first means any text field that is null on this entity is
        // written as NULL instead of keeping a stale value from a previous use of the statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, and the ID column is NOT NULL, so the write is
            // refused.
            stmt.bindString(1, id);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(4, imageId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
 
        String mood = entity.getMood();
        if (mood != null) {
            stmt.bindString(7, mood);
        }
 
        String createdtime = entity.getCreatedtime();
        if (createdtime != null) {
            stmt.bindString(8, createdtime);
        }
        // Ints are widened to long by bindLong; reading them back with getInt returns the same
        // value, because the stored value came from an int.
        stmt.bindLong(9, entity.getCommentNum());
        stmt.bindLong(10, entity.getThumbsUpNum());
 
        String minImageid = entity.getMinImageid();
        if (minImageid != null) {
            stmt.bindString(11, minImageid);
        }
        // reported is bound like the other counters, so a value of 0 is stored as 0, not as NULL.
        stmt.bindLong(12, entity.getReported());
 
        String moodName = entity.getMoodName();
        if (moodName != null) {
            stmt.bindString(13, moodName);
        }
        // Parameter 14 is the last one; a statement for this table always has exactly 14
        // parameters.
        stmt.bindLong(14, entity.getReportNum());
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's own SQLiteStatement; the indices must
     * stay identical in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FeedInfo entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(4, imageId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
 
        String mood = entity.getMood();
        if (mood != null) {
            stmt.bindString(7, mood);
        }
 
        String createdtime = entity.getCreatedtime();
        if (createdtime != null) {
            stmt.bindString(8, createdtime);
        }
        stmt.bindLong(9, entity.getCommentNum());
        stmt.bindLong(10, entity.getThumbsUpNum());
 
        String minImageid = entity.getMinImageid();
        if (minImageid != null) {
            stmt.bindString(11, minImageid);
        }
        stmt.bindLong(12, entity.getReported());
 
        String moodName = entity.getMoodName();
        if (moodName != null) {
            stmt.bindString(13, moodName);
        }
        stmt.bindLong(14, entity.getReportNum());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the row, found at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public FeedInfo readEntity(Cursor cursor, int offset) {
        // The arguments follow column order from offset + 0 to offset + 13. For example, with
        // offset 2 the id is read from column 2 and reportNum from column 15.
        FeedInfo entity = new FeedInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imageId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remark
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mood
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // createdtime
            cursor.getInt(offset + 8), // commentNum
            cursor.getInt(offset + 9), // thumbsUpNum
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // minImageid
            cursor.getInt(offset + 11), // reported
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // moodName
            cursor.getInt(offset + 13) // reportNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FeedInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMood(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreatedtime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // The counters are read with getInt and no isNull check, which matches their NOT NULL
        // columns.
        entity.setCommentNum(cursor.getInt(offset + 8));
        entity.setThumbsUpNum(cursor.getInt(offset + 9));
        entity.setMinImageid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // reported comes from column offset + 11, between MIN_IMAGEID and MOOD_NAME, as in
        // createTable.
        entity.setReported(cursor.getInt(offset + 11));
        entity.setMoodName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // Every setter is called, so each field of the passed entity is overwritten, including
        // fields that become null.
        entity.setReportNum(cursor.getInt(offset + 13));
     }
    
    /**
     * The id is supplied by the caller rather than generated, so the insert's rowId plays no part
     * and the entity's own id stays its key.
     */
    @Override
    protected final String updateKeyAfterInsert(FeedInfo entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(FeedInfo entity) {
        // For a null entity the key is null; otherwise it is whatever getId returns, which may
        // itself be null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FeedInfo entity) {
        // Only an entity with a non-null id counts as having a key.
        return entity.getId() != null;
    }

    /**
     * Returning true lets instances be updated and refreshed in place rather than only inserted.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
