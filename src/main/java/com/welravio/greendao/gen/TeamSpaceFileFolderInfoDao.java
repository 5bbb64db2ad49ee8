/*
 * Maps TeamSpaceFileFolderInfo objects to rows of the TEAM_SPACE_FILE_FOLDER_INFO SQLite table for
 * greenDAO's AbstractDao, which calls these methods to write and read rows. Properties gives each
 * field an ordinal. That ordinal fixes the field's column position in createTable, its 1-based
 * bind index (ordinal + 1) in bindValues and its cursor position (offset + ordinal) in both
 * readEntity methods, so all four must change together. The entity has no primary key: the key
 * type is Void and every key method answers null or false, so the DAO has no key of its own to
 * look rows up by, and queries go through the Properties columns instead.
 */
package com.welravio.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welravio.csi_ecs.bean.TeamSpaceFileFolderInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEAM_SPACE_FILE_FOLDER_INFO".
*/
public class TeamSpaceFileFolderInfoDao extends AbstractDao<TeamSpaceFileFolderInfo, Void> {

    /**
     * The same name is written out as a literal in createTable and dropTable rather than read from
     * this constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "TEAM_SPACE_FILE_FOLDER_INFO";

    /**
     * Properties of entity TeamSpaceFileFolderInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, primary-key flag and column name;
         * the flag is false on every entry here, Id included, which is why the DAO has no key.
         * Ordinal 0 makes EXTRA_TYPE bind index 1 and cursor offset + 0.
         */
        public final static Property ExtraType = new Property(0, String.class, "extraType", false, "EXTRA_TYPE");
        /**
         * Id is only a UNIQUE NOT NULL column, not the key, so SQLite rejects a second row
         * carrying the same id.
         */
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property Parent = new Property(2, long.class, "parent", false, "PARENT");
        /**
         * Type is a byte in Java but an INTEGER column; readEntity narrows the stored value back
         * to a byte.
         */
        public final static Property Type = new Property(3, byte.class, "type", false, "TYPE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Size = new Property(5, long.class, "size", false, "SIZE");
        public final static Property ObjectId = new Property(6, String.class, "objectId", false, "OBJECT_ID");
        public final static Property Versions = new Property(7, int.class, "versions", false, "VERSIONS");
        public final static Property Status = new Property(8, byte.class, "status", false, "STATUS");
        public final static Property Md5 = new Property(9, String.class, "md5", false, "MD5");
        public final static Property CreatedAt = new Property(10, long.class, "createdAt", false, "CREATED_AT");
        public final static Property ModifiedAt = new Property(11, long.class, "modifiedAt", false, "MODIFIED_AT");
        public final static Property OwnedBy = new Property(12, long.class, "ownedBy", false, "OWNED_BY");
        public final static Property CreatedBy = new Property(13, long.class, "createdBy", false, "CREATED_BY");
        public final static Property ModifiedBy = new Property(14, long.class, "modifiedBy", false, "MODIFIED_BY");
        public final static Property Mender = new Property(15, String.class, "mender", false, "MENDER");
        public final static Property MenderName = new Property(16, String.class, "menderName", false, "MENDER_NAME");
        public final static Property ContentCreatedAt = new Property(17, long.class, "contentCreatedAt", false, "CONTENT_CREATED_AT");
        public final static Property ContentModifiedAt = new Property(18, long.class, "contentModifiedAt", false, "CONTENT_MODIFIED_AT");
        /**
         * Boolean properties are stored as INTEGER 1 for true and 0 for false, as bindValues
         * writes them.
         */
        public final static Property IsShare = new Property(19, boolean.class, "isShare", false, "IS_SHARE");
        public final static Property IsSync = new Property(20, boolean.class, "isSync", false, "IS_SYNC");
        public final static Property IsSharelink = new Property(21, boolean.class, "isSharelink", false, "IS_SHARELINK");
        public final static Property IsEncrypt = new Property(22, boolean.class, "isEncrypt", false, "IS_ENCRYPT");
        public final static Property LinkCount = new Property(23, int.class, "linkCount", false, "LINK_COUNT");
        public final static Property Previewable = new Property(24, boolean.class, "previewable", false, "PREVIEWABLE");
        public final static Property KiaStatus = new Property(25, int.class, "kiaStatus", false, "KIA_STATUS");
    }


    /**
     * Constructor for use without a session; the second one also hands the owning DaoSession to
     * AbstractDao.
     */
    public TeamSpaceFileFolderInfoDao(DaoConfig config) {
        super(config);
    }
    
    public TeamSpaceFileFolderInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, calling this on a database that already has the table makes the
        // CREATE statement fail instead of being skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT columns allow NULL and back the String fields; every numeric and boolean column is
        // NOT NULL because the matching fields are primitives that always bind a value.
        db.execSQL("CREATE TABLE " + constraint + "\"TEAM_SPACE_FILE_FOLDER_INFO\" (" + //
                "\"EXTRA_TYPE\" TEXT," + // 0: extraType
                "\"ID\" INTEGER NOT NULL UNIQUE ," + // 1: id
                "\"PARENT\" INTEGER NOT NULL ," + // 2: parent
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"NAME\" TEXT," + // 4: name
                "\"SIZE\" INTEGER NOT NULL ," + // 5: size
                "\"OBJECT_ID\" TEXT," + // 6: objectId
                "\"VERSIONS\" INTEGER NOT NULL ," + // 7: versions
                "\"STATUS\" INTEGER NOT NULL ," + // 8: status
                "\"MD5\" TEXT," + // 9: md5
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 10: createdAt
                "\"MODIFIED_AT\" INTEGER NOT NULL ," + // 11: modifiedAt
                "\"OWNED_BY\" INTEGER NOT NULL ," + // 12: ownedBy
                "\"CREATED_BY\" INTEGER NOT NULL ," + // 13: createdBy
                "\"MODIFIED_BY\" INTEGER NOT NULL ," + // 14: modifiedBy
                "\"MENDER\" TEXT," + // 15: mender
                "\"MENDER_NAME\" TEXT," + // 16: menderName
                "\"CONTENT_CREATED_AT\" INTEGER NOT NULL ," + // 17: contentCreatedAt
                "\"CONTENT_MODIFIED_AT\" INTEGER NOT NULL ," + // 18: contentModifiedAt
                "\"IS_SHARE\" INTEGER NOT NULL ," + // 19: isShare
                "\"IS_SYNC\" INTEGER NOT NULL ," + // 20: isSync
                "\"IS_SHARELINK\" INTEGER NOT NULL ," + // 21: isSharelink
                "\"IS_ENCRYPT\" INTEGER NOT NULL ," + // 22: isEncrypt
                "\"LINK_COUNT\" INTEGER NOT NULL ," + // 23: linkCount
                "\"PREVIEWABLE\" INTEGER NOT NULL ," + // 24: previewable
                "\"KIA_STATUS\" INTEGER NOT NULL );"); // 25: kiaStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there is an error; with true it does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEAM_SPACE_FILE_FOLDER_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Writes the entity into a prepared insert or update statement through greenDAO's Database
     * abstraction; bind indices run from 1 to 26, one more than each Property ordinal.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TeamSpaceFileFolderInfo entity) {
        // Clearing first matters when the statement is reused across entities: a null string skips
        // its bind, and without the clear that slot would keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();
 
        String extraType = entity.getExtraType();
        if (extraType != null) {
            // A null extraType leaves parameter 1 unbound, which stores NULL in the nullable
            // EXTRA_TYPE column.
            stmt.bindString(1, extraType);
        }
        // Index 2, because EXTRA_TYPE with ordinal 0 holds index 1; each index here is the
        // Property ordinal plus one.
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getParent());
        // getType returns a byte that is widened to long here; for example, type 5 is stored as
        // INTEGER 5.
        stmt.bindLong(4, entity.getType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getSize());
 
        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(7, objectId);
        }
        stmt.bindLong(8, entity.getVersions());
        stmt.bindLong(9, entity.getStatus());
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(10, md5);
        }
        stmt.bindLong(11, entity.getCreatedAt());
        stmt.bindLong(12, entity.getModifiedAt());
        stmt.bindLong(13, entity.getOwnedBy());
        stmt.bindLong(14, entity.getCreatedBy());
        stmt.bindLong(15, entity.getModifiedBy());
 
        String mender = entity.getMender();
        if (mender != null) {
            stmt.bindString(16, mender);
        }
 
        String menderName = entity.getMenderName();
        if (menderName != null) {
            stmt.bindString(17, menderName);
        }
        stmt.bindLong(18, entity.getContentCreatedAt());
        stmt.bindLong(19, entity.getContentModifiedAt());
        // Each boolean becomes 1L or 0L, so its NOT NULL INTEGER column always gets a value.
        stmt.bindLong(20, entity.getIsShare() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsSync() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsSharelink() ? 1L: 0L);
        stmt.bindLong(23, entity.getIsEncrypt() ? 1L: 0L);
        stmt.bindLong(24, entity.getLinkCount());
        stmt.bindLong(25, entity.getPreviewable() ? 1L: 0L);
        // Index 26 is the last of the 26 columns; adding a column means extending this list, its
        // twin below, both readEntity methods, Properties and createTable.
        stmt.bindLong(26, entity.getKiaStatus());
    }

    /**
     * Same bindings as the overload above, but for Android's SQLiteStatement; the two bodies must
     * stay identical or rows written by one path would differ from the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TeamSpaceFileFolderInfo entity) {
        stmt.clearBindings();
 
        String extraType = entity.getExtraType();
        if (extraType != null) {
            stmt.bindString(1, extraType);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getParent());
        stmt.bindLong(4, entity.getType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getSize());
 
        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(7, objectId);
        }
        stmt.bindLong(8, entity.getVersions());
        stmt.bindLong(9, entity.getStatus());
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(10, md5);
        }
        stmt.bindLong(11, entity.getCreatedAt());
        stmt.bindLong(12, entity.getModifiedAt());
        stmt.bindLong(13, entity.getOwnedBy());
        stmt.bindLong(14, entity.getCreatedBy());
        stmt.bindLong(15, entity.getModifiedBy());
 
        String mender = entity.getMender();
        if (mender != null) {
            stmt.bindString(16, mender);
        }
 
        String menderName = entity.getMenderName();
        if (menderName != null) {
            stmt.bindString(17, menderName);
        }
        stmt.bindLong(18, entity.getContentCreatedAt());
        stmt.bindLong(19, entity.getContentModifiedAt());
        stmt.bindLong(20, entity.getIsShare() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsSync() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsSharelink() ? 1L: 0L);
        stmt.bindLong(23, entity.getIsEncrypt() ? 1L: 0L);
        stmt.bindLong(24, entity.getLinkCount());
        stmt.bindLong(25, entity.getPreviewable() ? 1L: 0L);
        stmt.bindLong(26, entity.getKiaStatus());
    }

    /**
     * With no primary key there is no key column to read, so the key is always null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public TeamSpaceFileFolderInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the cursor row. Offset is the index of this entity's first
        // column, so table column n is read at offset + n; for example, KIA_STATUS is read at
        // offset + 25. Constructor arguments follow ordinal order. TEXT columns are checked with
        // isNull so that NULL comes back as null, while primitive columns are read directly.
        // Booleans are true for any nonzero value, and byte columns are read as short and cast.
        TeamSpaceFileFolderInfo entity = new TeamSpaceFileFolderInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // extraType
            cursor.getLong(offset + 1), // id
            cursor.getLong(offset + 2), // parent
            (byte) cursor.getShort(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.getLong(offset + 5), // size
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // objectId
            cursor.getInt(offset + 7), // versions
            (byte) cursor.getShort(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // md5
            cursor.getLong(offset + 10), // createdAt
            cursor.getLong(offset + 11), // modifiedAt
            cursor.getLong(offset + 12), // ownedBy
            cursor.getLong(offset + 13), // createdBy
            cursor.getLong(offset + 14), // modifiedBy
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // mender
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // menderName
            cursor.getLong(offset + 17), // contentCreatedAt
            cursor.getLong(offset + 18), // contentModifiedAt
            cursor.getShort(offset + 19) != 0, // isShare
            cursor.getShort(offset + 20) != 0, // isSync
            cursor.getShort(offset + 21) != 0, // isSharelink
            cursor.getShort(offset + 22) != 0, // isEncrypt
            cursor.getInt(offset + 23), // linkCount
            cursor.getShort(offset + 24) != 0, // previewable
            cursor.getInt(offset + 25) // kiaStatus
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TeamSpaceFileFolderInfo entity, int offset) {
        // Fills an existing entity in place instead of allocating one, using the same offsets,
        // null checks and conversions as the constructor call above; keep both in step.
        entity.setExtraType(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setParent(cursor.getLong(offset + 2));
        // The column is read as a short and cast to byte, so values outside -128..127 wrap: a
        // stored 300 comes back as 44.
        entity.setType((byte) cursor.getShort(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSize(cursor.getLong(offset + 5));
        entity.setObjectId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVersions(cursor.getInt(offset + 7));
        entity.setStatus((byte) cursor.getShort(offset + 8));
        entity.setMd5(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreatedAt(cursor.getLong(offset + 10));
        entity.setModifiedAt(cursor.getLong(offset + 11));
        entity.setOwnedBy(cursor.getLong(offset + 12));
        entity.setCreatedBy(cursor.getLong(offset + 13));
        entity.setModifiedBy(cursor.getLong(offset + 14));
        entity.setMender(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMenderName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setContentCreatedAt(cursor.getLong(offset + 17));
        entity.setContentModifiedAt(cursor.getLong(offset + 18));
        // Any nonzero value reads as true, so both 1 and 2 give true and only 0 gives false.
        entity.setIsShare(cursor.getShort(offset + 19) != 0);
        entity.setIsSync(cursor.getShort(offset + 20) != 0);
        entity.setIsSharelink(cursor.getShort(offset + 21) != 0);
        entity.setIsEncrypt(cursor.getShort(offset + 22) != 0);
        entity.setLinkCount(cursor.getInt(offset + 23));
        entity.setPreviewable(cursor.getShort(offset + 24) != 0);
        entity.setKiaStatus(cursor.getInt(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(TeamSpaceFileFolderInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(TeamSpaceFileFolderInfo entity) {
        // No field serves as a key, so every entity reports a null key.
        return null;
    }

    @Override
    public boolean hasKey(TeamSpaceFileFolderInfo entity) {
        // Reports for every entity that it carries no key, matching the Void key type.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
