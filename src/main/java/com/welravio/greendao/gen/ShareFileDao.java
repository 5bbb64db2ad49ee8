/*
 * Maps ShareFile objects to the 17-column SHARE_FILE table through greenDAO's AbstractDao hooks.
 * The Properties ordinals, the column list in createTable, the 1-based indexes in bindValues and
 * the 0-based offsets in readEntity all follow the same order. For example, ordinal 8, nodeId, is
 * bound at index 9 and read at offset + 8. The key nodeId lives in the "_id" INTEGER PRIMARY KEY
 * column, which SQLite treats as the row id, so the row id returned by an insert is written back
 * into the entity. Byte fields are widened to long for storage and narrowed back with a byte cast
 * when read, and booleans are stored as 1 or 0.
 */
package com.welravio.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welravio.netModules.SDK.response.ShareFile;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SHARE_FILE".
*/
public class ShareFileDao extends AbstractDao<ShareFile, Long> {

    public static final String TABLENAME = "SHARE_FILE";

    /**
     * Properties of entity ShareFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Type and Status are byte fields stored in INTEGER columns; readEntity narrows them back
         * with a byte cast.
         */
        public final static Property Type = new Property(0, byte.class, "type", false, "TYPE");
        public final static Property OwnerId = new Property(1, long.class, "ownerId", false, "OWNER_ID");
        public final static Property OwnerName = new Property(2, String.class, "ownerName", false, "OWNER_NAME");
        public final static Property SharedUserId = new Property(3, long.class, "sharedUserId", false, "SHARED_USER_ID");
        public final static Property SharedUserType = new Property(4, String.class, "sharedUserType", false, "SHARED_USER_TYPE");
        public final static Property SharedUserName = new Property(5, String.class, "sharedUserName", false, "SHARED_USER_NAME");
        public final static Property SharedUserLoginName = new Property(6, String.class, "sharedUserLoginName", false, "SHARED_USER_LOGIN_NAME");
        public final static Property SharedUserDescription = new Property(7, String.class, "sharedUserDescription", false, "SHARED_USER_DESCRIPTION");
        /**
         * NodeId is the only key property, and its column name "_id" breaks the upper-case naming
         * used by the other columns.
         */
        public final static Property NodeId = new Property(8, long.class, "nodeId", true, "_id");
        public final static Property Name = new Property(9, String.class, "name", false, "NAME");
        public final static Property ModifiedAt = new Property(10, long.class, "modifiedAt", false, "MODIFIED_AT");
        public final static Property ModifiedBy = new Property(11, long.class, "modifiedBy", false, "MODIFIED_BY");
        public final static Property Status = new Property(12, byte.class, "status", false, "STATUS");
        public final static Property Size = new Property(13, long.class, "size", false, "SIZE");
        public final static Property RoleName = new Property(14, String.class, "roleName", false, "ROLE_NAME");
        public final static Property Previewalbe = new Property(15, boolean.class, "previewalbe", false, "PREVIEWALBE");
        public final static Property IsRead = new Property(16, boolean.class, "isRead", false, "IS_READ");
    };


    /**
     * The session-less constructor passes only the config to the base class; the one below also
     * hands it the DaoSession.
     */
    public ShareFileDao(DaoConfig config) {
        super(config);
    }
    
    public ShareFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring "_id" as INTEGER PRIMARY KEY makes it an alias of SQLite's row id, which
        // updateKeyAfterInsert relies on.
        db.execSQL("CREATE TABLE " + constraint + "\"SHARE_FILE\" (" +
                "\"TYPE\" INTEGER NOT NULL ," + // 0: type
                "\"OWNER_ID\" INTEGER NOT NULL ," + // 1: ownerId
                "\"OWNER_NAME\" TEXT," + // 2: ownerName
                "\"SHARED_USER_ID\" INTEGER NOT NULL ," + // 3: sharedUserId
                "\"SHARED_USER_TYPE\" TEXT," + // 4: sharedUserType
                "\"SHARED_USER_NAME\" TEXT," + // 5: sharedUserName
                "\"SHARED_USER_LOGIN_NAME\" TEXT," + // 6: sharedUserLoginName
                "\"SHARED_USER_DESCRIPTION\" TEXT," + // 7: sharedUserDescription
                "\"_id\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 8: nodeId
                "\"NAME\" TEXT," + // 9: name
                "\"MODIFIED_AT\" INTEGER NOT NULL ," + // 10: modifiedAt
                "\"MODIFIED_BY\" INTEGER NOT NULL ," + // 11: modifiedBy
                "\"STATUS\" INTEGER NOT NULL ," + // 12: status
                "\"SIZE\" INTEGER NOT NULL ," + // 13: size
                "\"ROLE_NAME\" TEXT," + // 14: roleName
                "\"PREVIEWALBE\" INTEGER NOT NULL ," + // 15: previewalbe
                "\"IS_READ\" INTEGER NOT NULL );"); // 16: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHARE_FILE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShareFile entity) {
        // Resets all 17 parameters so that nullable text fields left unbound below become NULL
        // rather than keeping values from the previous entity bound to this reused statement.
        stmt.clearBindings();
        // A byte widens to long without change, so a type of -3 is bound as -3.
        stmt.bindLong(1, entity.getType());
        stmt.bindLong(2, entity.getOwnerId());
 
        // Each of the seven nullable text fields (indexes 3, 5, 6, 7, 8, 10 and 15) is bound only
        // when non-null; skipped ones stay NULL because of clearBindings.
        String ownerName = entity.getOwnerName();
        if (ownerName != null) {
            stmt.bindString(3, ownerName);
        }
        stmt.bindLong(4, entity.getSharedUserId());
 
        String sharedUserType = entity.getSharedUserType();
        if (sharedUserType != null) {
            stmt.bindString(5, sharedUserType);
        }
 
        String sharedUserName = entity.getSharedUserName();
        if (sharedUserName != null) {
            stmt.bindString(6, sharedUserName);
        }
 
        String sharedUserLoginName = entity.getSharedUserLoginName();
        if (sharedUserLoginName != null) {
            stmt.bindString(7, sharedUserLoginName);
        }
 
        String sharedUserDescription = entity.getSharedUserDescription();
        if (sharedUserDescription != null) {
            stmt.bindString(8, sharedUserDescription);
        }
        // nodeId is a primitive long, so it is always bound, and the insert writes that exact
        // value into _id instead of letting SQLite choose the row id.
        stmt.bindLong(9, entity.getNodeId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
        stmt.bindLong(11, entity.getModifiedAt());
        stmt.bindLong(12, entity.getModifiedBy());
        stmt.bindLong(13, entity.getStatus());
        stmt.bindLong(14, entity.getSize());
 
        String roleName = entity.getRoleName();
        if (roleName != null) {
            stmt.bindString(15, roleName);
        }
        // Both booleans go in as 1 or 0, matching the nonzero check in readEntity.
        stmt.bindLong(16, entity.getPreviewalbe() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShareFile entity) {
        // Mirror of the DatabaseStatement overload for a raw Android statement; its indexes and
        // null handling must match that overload exactly.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getType());
        stmt.bindLong(2, entity.getOwnerId());
 
        String ownerName = entity.getOwnerName();
        if (ownerName != null) {
            stmt.bindString(3, ownerName);
        }
        stmt.bindLong(4, entity.getSharedUserId());
 
        String sharedUserType = entity.getSharedUserType();
        if (sharedUserType != null) {
            stmt.bindString(5, sharedUserType);
        }
 
        String sharedUserName = entity.getSharedUserName();
        if (sharedUserName != null) {
            stmt.bindString(6, sharedUserName);
        }
 
        String sharedUserLoginName = entity.getSharedUserLoginName();
        if (sharedUserLoginName != null) {
            stmt.bindString(7, sharedUserLoginName);
        }
 
        String sharedUserDescription = entity.getSharedUserDescription();
        if (sharedUserDescription != null) {
            stmt.bindString(8, sharedUserDescription);
        }
        stmt.bindLong(9, entity.getNodeId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
        stmt.bindLong(11, entity.getModifiedAt());
        stmt.bindLong(12, entity.getModifiedBy());
        stmt.bindLong(13, entity.getStatus());
        stmt.bindLong(14, entity.getSize());
 
        String roleName = entity.getRoleName();
        if (roleName != null) {
            stmt.bindString(15, roleName);
        }
        stmt.bindLong(16, entity.getPreviewalbe() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset + 8 is the "_id" column, boxed into a Long; for example, with offset 0, a row
        // whose _id is 42 yields 42L.
        return cursor.getLong(offset + 8);
    }    

    /** @inheritdoc */
    @Override
    public ShareFile readEntity(Cursor cursor, int offset) {
        ShareFile entity = new ShareFile(
            (byte) cursor.getShort(offset + 0), // type
            cursor.getLong(offset + 1), // ownerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ownerName
            cursor.getLong(offset + 3), // sharedUserId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sharedUserType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sharedUserName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sharedUserLoginName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sharedUserDescription
            cursor.getLong(offset + 8), // nodeId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // name
            cursor.getLong(offset + 10), // modifiedAt
            cursor.getLong(offset + 11), // modifiedBy
            (byte) cursor.getShort(offset + 12), // status
            cursor.getLong(offset + 13), // size
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // roleName
            cursor.getShort(offset + 15) != 0, // previewalbe
            cursor.getShort(offset + 16) != 0 // isRead
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ShareFile entity, int offset) {
        // Fills an existing instance in place using the same offsets as the constructor form, so
        // both readEntity overloads must change together.
        entity.setType((byte) cursor.getShort(offset + 0));
        entity.setOwnerId(cursor.getLong(offset + 1));
        entity.setOwnerName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSharedUserId(cursor.getLong(offset + 3));
        entity.setSharedUserType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSharedUserName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSharedUserLoginName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSharedUserDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNodeId(cursor.getLong(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setModifiedAt(cursor.getLong(offset + 10));
        entity.setModifiedBy(cursor.getLong(offset + 11));
        entity.setStatus((byte) cursor.getShort(offset + 12));
        entity.setSize(cursor.getLong(offset + 13));
        entity.setRoleName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPreviewalbe(cursor.getShort(offset + 15) != 0);
        entity.setIsRead(cursor.getShort(offset + 16) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ShareFile entity, long rowId) {
        // Because _id aliases the row id, rowId equals the nodeId bound at insert: binding 42
        // returns 42, and setNodeId(42) leaves the entity as it was.
        entity.setNodeId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ShareFile entity) {
        // A null entity gives a null key; otherwise the primitive nodeId is boxed.
        if(entity != null) {
            return entity.getNodeId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ShareFile entity) {
        // nodeId is a primitive long with no absent state, so presence cannot be tested, and every
        // call throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
