/*
 * Maps UserInfo objects to rows of the USER_INFO SQLite table through greenDAO's AbstractDao. Each
 * Properties entry fixes a column's index and name. createTable lays the columns out in that
 * order, bindValues fills statement parameters at index + 1, and readEntity reads cursor column
 * offset + index. The _id column at index 4 is the key: readKey, getKey and hasKey read it, and
 * updateKeyAfterInsert writes the new row id back into the object. Moving a column means changing
 * all of these together.
 */
package com.welravio.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welravio.csi_ecs.bean.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_INFO".
*/
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index. It must match the column's position in
         * createTable, its bind parameter (index + 1) and its cursor offset in both readEntity
         * methods.
         */
        public final static Property LoginName = new Property(0, String.class, "loginName", false, "LOGIN_NAME");
        public final static Property PassWord = new Property(1, String.class, "passWord", false, "PASS_WORD");
        /**
         * A primitive boolean, stored as a NOT NULL INTEGER holding 1 or 0.
         */
        public final static Property IsLastLogin = new Property(2, boolean.class, "isLastLogin", false, "IS_LAST_LOGIN");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        /**
         * The key: one row per cloud user, so insertOrReplace of the same user replaces its row.
         */
        public final static Property CloudUserId = new Property(4, Long.class, "cloudUserId", true, "_id");
        /**
         * A primitive long, so unlike the Long key it can never be null. Its NOT NULL column is
         * always bound.
         */
        public final static Property UserId = new Property(5, long.class, "userId", false, "USER_ID");
        public final static Property Email = new Property(6, String.class, "email", false, "EMAIL");
        public final static Property Description = new Property(7, String.class, "description", false, "DESCRIPTION");
    }


    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, createTable can run against a database that already has the table
        // without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is an alias for the rowid, so inserting a NULL
        // _id gets a fresh row id assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"LOGIN_NAME\" TEXT," + // 0: loginName
                "\"PASS_WORD\" TEXT," + // 1: passWord
                "\"IS_LAST_LOGIN\" INTEGER NOT NULL ," + // 2: isLastLogin
                "\"USER_NAME\" TEXT," + // 3: userName
                "\"_id\" INTEGER PRIMARY KEY ," + // 4: cloudUserId
                "\"USER_ID\" INTEGER NOT NULL ," + // 5: userId
                "\"EMAIL\" TEXT," + // 6: email
                "\"DESCRIPTION\" TEXT);"); // 7: description
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Null fields are skipped instead of bound. Clearing first sends those slots as NULL
        // rather than a value left over from an earlier use of the statement.
        stmt.clearBindings();
 
        String loginName = entity.getLoginName();
        if (loginName != null) {
            stmt.bindString(1, loginName);
        }
 
        String passWord = entity.getPassWord();
        if (passWord != null) {
            stmt.bindString(2, passWord);
        }
        // The boolean is bound as a number, e.g. true gives 1L and false gives 0L.
        stmt.bindLong(3, entity.isLastLogin() ? 1L: 0L);
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        // A null cloudUserId leaves _id NULL so SQLite picks the row id. updateKeyAfterInsert then
        // copies that id back into the object.
        Long cloudUserId = entity.getCloudUserId();
        if (cloudUserId != null) {
            stmt.bindLong(5, cloudUserId);
        }
        // The bind position is the property index plus one: userId has index 5 and goes to
        // parameter 6.
        stmt.bindLong(6, entity.getUserId());
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(8, description);
        }
    }

    /**
     * Same binding as the DatabaseStatement version, for the platform statement type. Both must
     * change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        stmt.clearBindings();
 
        String loginName = entity.getLoginName();
        if (loginName != null) {
            stmt.bindString(1, loginName);
        }
 
        String passWord = entity.getPassWord();
        if (passWord != null) {
            stmt.bindString(2, passWord);
        }
        stmt.bindLong(3, entity.isLastLogin() ? 1L: 0L);
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        Long cloudUserId = entity.getCloudUserId();
        if (cloudUserId != null) {
            stmt.bindLong(5, cloudUserId);
        }
        stmt.bindLong(6, entity.getUserId());
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(8, description);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key is read at offset
        // + 4.
        return cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
    }    

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // The arguments follow Properties order. Nullable columns become null. IS_LAST_LOGIN is
        // true for any nonzero value, and USER_ID is read directly because its column is NOT NULL.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // loginName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // passWord
            cursor.getShort(offset + 2) != 0, // isLastLogin
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // cloudUserId
            cursor.getLong(offset + 5), // userId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // email
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // description
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Refills an existing object in place, with the same column offsets and null handling as
        // the constructor-based readEntity.
        entity.setLoginName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPassWord(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastLogin(cursor.getShort(offset + 2) != 0);
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCloudUserId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setUserId(cursor.getLong(offset + 5));
        entity.setEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Because _id aliases the rowid, the returned rowId is the key value, and it is stored on
        // the object so later updates and deletes can find the row.
        entity.setCloudUserId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserInfo entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getCloudUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // False until the object has a cloudUserId, either set by the caller or written back after
        // an insert.
        return entity.getCloudUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update rows of this table in place by key.
        return true;
    }
    
}
