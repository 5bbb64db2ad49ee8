/*
 * Persists FileFolderInfo objects in the SQLite table FILE_FOLDER_INFO through greenDAO's
 * AbstractDao, with a Long id as the key. createTable and dropTable manage the schema. bindValues
 * copies an entity's 27 fields into a prepared statement, and readKey and both readEntity methods
 * read a cursor row back. updateKeyAfterInsert writes the row id SQLite assigned into the entity.
 * Four orderings must stay in step: the column list in createTable, the Properties ordinals, the
 * bind indexes (ordinal plus one) and the cursor offsets; inserting a field in only one of them
 * shifts every later value into the wrong column.
 */
package com.welravio.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welravio.csi_ecs.bean.FileFolderInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FILE_FOLDER_INFO".
 */
public class FileFolderInfoDao extends AbstractDao<FileFolderInfo, Long> {

    /**
     * Same name that createTable and dropTable quote in their SQL, so renaming the table means
     * changing all three strings.
     */
    public static final String TABLENAME = "FILE_FOLDER_INFO";

    /**
     * Properties of entity FileFolderInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key; its column is _id, and its Long type lets null
         * mean the entity has no row yet, which bindValues and hasKey rely on.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The first Property argument is the column position: readEntity reads this one at offset
         * + 1 and bindValues binds it at index 2. Primitive types such as long here become NOT
         * NULL columns.
         */
        public final static Property Parent = new Property(1, long.class, "parent", false, "PARENT");
        /**
         * A byte field kept in an INTEGER column; readEntity reads it with getShort and casts it
         * back to byte.
         */
        public final static Property Type = new Property(2, byte.class, "type", false, "TYPE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Size = new Property(4, long.class, "size", false, "SIZE");
        public final static Property ObjectId = new Property(5, String.class, "objectId", false, "OBJECT_ID");
        public final static Property Versions = new Property(6, int.class, "versions", false, "VERSIONS");
        public final static Property Status = new Property(7, byte.class, "status", false, "STATUS");
        public final static Property Md5 = new Property(8, String.class, "md5", false, "MD5");
        public final static Property CreatedAt = new Property(9, long.class, "createdAt", false, "CREATED_AT");
        public final static Property ModifiedAt = new Property(10, long.class, "modifiedAt", false, "MODIFIED_AT");
        /**
         * Unlike the other user id columns this is a boxed Long, so OWNED_BY is nullable and
         * bindValues leaves it NULL when the entity holds null.
         */
        public final static Property OwnedBy = new Property(11, Long.class, "ownedBy", false, "OWNED_BY");
        public final static Property CreatedBy = new Property(12, long.class, "createdBy", false, "CREATED_BY");
        public final static Property ModifiedBy = new Property(13, long.class, "modifiedBy", false, "MODIFIED_BY");
        public final static Property Mender = new Property(14, String.class, "mender", false, "MENDER");
        public final static Property MenderName = new Property(15, String.class, "menderName", false, "MENDER_NAME");
        public final static Property ContentCreatedAt = new Property(16, long.class, "contentCreatedAt", false, "CONTENT_CREATED_AT");
        public final static Property ContentModifiedAt = new Property(17, long.class, "contentModifiedAt", false, "CONTENT_MODIFIED_AT");
        /**
         * The five boolean properties are stored as INTEGER 1 or 0 and read back as true for any
         * nonzero value.
         */
        public final static Property IsShare = new Property(18, boolean.class, "isShare", false, "IS_SHARE");
        public final static Property IsSync = new Property(19, boolean.class, "isSync", false, "IS_SYNC");
        public final static Property IsSharelink = new Property(20, boolean.class, "isSharelink", false, "IS_SHARELINK");
        public final static Property IsEncrypt = new Property(21, boolean.class, "isEncrypt", false, "IS_ENCRYPT");
        public final static Property LinkCount = new Property(22, int.class, "linkCount", false, "LINK_COUNT");
        public final static Property Previewable = new Property(23, boolean.class, "previewable", false, "PREVIEWABLE");
        public final static Property KiaStatus = new Property(24, int.class, "kiaStatus", false, "KIA_STATUS");
        public final static Property ExtraType = new Property(25, String.class, "extraType", false, "EXTRA_TYPE");
        public final static Property ThumbnailUrl = new Property(26, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
    }


    public FileFolderInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also receives the DaoSession and passes both to AbstractDao.
     */
    public FileFolderInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts CREATE TABLE IF NOT EXISTS "FILE_FOLDER_INFO", so
        // calling it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it an alias of SQLite's rowid, so an insert
        // that leaves it NULL gets a fresh id; NOT NULL appears on the columns backed by primitive
        // fields and on none of the others.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_FOLDER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: id
                "\"PARENT\" INTEGER NOT NULL ," + // 1: parent
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"NAME\" TEXT," + // 3: name
                "\"SIZE\" INTEGER NOT NULL ," + // 4: size
                "\"OBJECT_ID\" TEXT," + // 5: objectId
                "\"VERSIONS\" INTEGER NOT NULL ," + // 6: versions
                "\"STATUS\" INTEGER NOT NULL ," + // 7: status
                "\"MD5\" TEXT," + // 8: md5
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 9: createdAt
                "\"MODIFIED_AT\" INTEGER NOT NULL ," + // 10: modifiedAt
                "\"OWNED_BY\" INTEGER," + // 11: ownedBy
                "\"CREATED_BY\" INTEGER NOT NULL ," + // 12: createdBy
                "\"MODIFIED_BY\" INTEGER NOT NULL ," + // 13: modifiedBy
                "\"MENDER\" TEXT," + // 14: mender
                "\"MENDER_NAME\" TEXT," + // 15: menderName
                "\"CONTENT_CREATED_AT\" INTEGER NOT NULL ," + // 16: contentCreatedAt
                "\"CONTENT_MODIFIED_AT\" INTEGER NOT NULL ," + // 17: contentModifiedAt
                "\"IS_SHARE\" INTEGER NOT NULL ," + // 18: isShare
                "\"IS_SYNC\" INTEGER NOT NULL ," + // 19: isSync
                "\"IS_SHARELINK\" INTEGER NOT NULL ," + // 20: isSharelink
                "\"IS_ENCRYPT\" INTEGER NOT NULL ," + // 21: isEncrypt
                "\"LINK_COUNT\" INTEGER NOT NULL ," + // 22: linkCount
                "\"PREVIEWABLE\" INTEGER NOT NULL ," + // 23: previewable
                "\"KIA_STATUS\" INTEGER NOT NULL ," + // 24: kiaStatus
                "\"EXTRA_TYPE\" TEXT," + // 25: extraType
                "\"THUMBNAIL_URL\" TEXT);"); // 26: thumbnailUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail rather than
        // silently succeed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_FOLDER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileFolderInfo entity) {
        // Statements are reused for many entities, and null fields below are skipped instead of
        // bound, so without this reset a value from the previous entity would stay at that index
        // and be written into this row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, letting SQLite assign the key that
        // updateKeyAfterInsert later copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter indexes are one-based, so each is the Properties ordinal plus one: Parent,
        // ordinal 1, binds at 2, and ThumbnailUrl, ordinal 26, binds at 27.
        stmt.bindLong(2, entity.getParent());
        // The byte is widened to long for binding, so a type of 3 is stored as the integer 3.
        stmt.bindLong(3, entity.getType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getSize());
 
        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(6, objectId);
        }
        stmt.bindLong(7, entity.getVersions());
        stmt.bindLong(8, entity.getStatus());
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(9, md5);
        }
        stmt.bindLong(10, entity.getCreatedAt());
        stmt.bindLong(11, entity.getModifiedAt());
 
        // OWNED_BY is the one nullable numeric column after _id, so it gets the same null check as
        // the String fields.
        Long ownedBy = entity.getOwnedBy();
        if (ownedBy != null) {
            stmt.bindLong(12, ownedBy);
        }
        stmt.bindLong(13, entity.getCreatedBy());
        stmt.bindLong(14, entity.getModifiedBy());
 
        String mender = entity.getMender();
        if (mender != null) {
            stmt.bindString(15, mender);
        }
 
        String menderName = entity.getMenderName();
        if (menderName != null) {
            stmt.bindString(16, menderName);
        }
        stmt.bindLong(17, entity.getContentCreatedAt());
        stmt.bindLong(18, entity.getContentModifiedAt());
        // Booleans become 1 or 0, matching the != 0 test readEntity uses to turn them back.
        stmt.bindLong(19, entity.getIsShare() ? 1L: 0L);
        stmt.bindLong(20, entity.getIsSync() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsSharelink() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsEncrypt() ? 1L: 0L);
        stmt.bindLong(23, entity.getLinkCount());
        stmt.bindLong(24, entity.getPreviewable() ? 1L: 0L);
        stmt.bindLong(25, entity.getKiaStatus());
 
        String extraType = entity.getExtraType();
        if (extraType != null) {
            stmt.bindString(26, extraType);
        }
 
        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(27, thumbnailUrl);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; the two
     * bodies must be changed together or rows written through each path will differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileFolderInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getParent());
        stmt.bindLong(3, entity.getType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getSize());
 
        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(6, objectId);
        }
        stmt.bindLong(7, entity.getVersions());
        stmt.bindLong(8, entity.getStatus());
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(9, md5);
        }
        stmt.bindLong(10, entity.getCreatedAt());
        stmt.bindLong(11, entity.getModifiedAt());
 
        Long ownedBy = entity.getOwnedBy();
        if (ownedBy != null) {
            stmt.bindLong(12, ownedBy);
        }
        stmt.bindLong(13, entity.getCreatedBy());
        stmt.bindLong(14, entity.getModifiedBy());
 
        String mender = entity.getMender();
        if (mender != null) {
            stmt.bindString(15, mender);
        }
 
        String menderName = entity.getMenderName();
        if (menderName != null) {
            stmt.bindString(16, menderName);
        }
        stmt.bindLong(17, entity.getContentCreatedAt());
        stmt.bindLong(18, entity.getContentModifiedAt());
        stmt.bindLong(19, entity.getIsShare() ? 1L: 0L);
        stmt.bindLong(20, entity.getIsSync() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsSharelink() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsEncrypt() ? 1L: 0L);
        stmt.bindLong(23, entity.getLinkCount());
        stmt.bindLong(24, entity.getPreviewable() ? 1L: 0L);
        stmt.bindLong(25, entity.getKiaStatus());
 
        String extraType = entity.getExtraType();
        if (extraType != null) {
            stmt.bindString(26, extraType);
        }
 
        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(27, thumbnailUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0 because Id has ordinal 0. A nonzero offset lets callers read
        // these columns from a row where they start later, and a NULL id yields null rather than a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FileFolderInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity in one constructor call whose argument order must match
        // FileFolderInfo's constructor and the column order. Nullable columns are tested with
        // isNull so they give null, while NOT NULL columns are read directly.
        FileFolderInfo entity = new FileFolderInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // parent
            (byte) cursor.getShort(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getLong(offset + 4), // size
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // objectId
            cursor.getInt(offset + 6), // versions
            (byte) cursor.getShort(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // md5
            cursor.getLong(offset + 9), // createdAt
            cursor.getLong(offset + 10), // modifiedAt
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // ownedBy
            cursor.getLong(offset + 12), // createdBy
            cursor.getLong(offset + 13), // modifiedBy
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // mender
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // menderName
            cursor.getLong(offset + 16), // contentCreatedAt
            cursor.getLong(offset + 17), // contentModifiedAt
            cursor.getShort(offset + 18) != 0, // isShare
            cursor.getShort(offset + 19) != 0, // isSync
            cursor.getShort(offset + 20) != 0, // isSharelink
            cursor.getShort(offset + 21) != 0, // isEncrypt
            cursor.getInt(offset + 22), // linkCount
            cursor.getShort(offset + 23) != 0, // previewable
            cursor.getInt(offset + 24), // kiaStatus
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // extraType
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26) // thumbnailUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FileFolderInfo entity, int offset) {
        // Fills an existing entity in place with the same offsets and conversions as the
        // constructor-based readEntity, so the two must stay aligned.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParent(cursor.getLong(offset + 1));
        // Values written by bindValues came from a byte, so they lie in -128..127 and the cast
        // keeps them; a value such as 200 written by other code would come back as -56.
        entity.setType((byte) cursor.getShort(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSize(cursor.getLong(offset + 4));
        entity.setObjectId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVersions(cursor.getInt(offset + 6));
        entity.setStatus((byte) cursor.getShort(offset + 7));
        entity.setMd5(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreatedAt(cursor.getLong(offset + 9));
        entity.setModifiedAt(cursor.getLong(offset + 10));
        entity.setOwnedBy(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setCreatedBy(cursor.getLong(offset + 12));
        entity.setModifiedBy(cursor.getLong(offset + 13));
        entity.setMender(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMenderName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setContentCreatedAt(cursor.getLong(offset + 16));
        entity.setContentModifiedAt(cursor.getLong(offset + 17));
        // Any nonzero stored value reads as true, so 1 and also 2 give true and only 0 gives
        // false.
        entity.setIsShare(cursor.getShort(offset + 18) != 0);
        entity.setIsSync(cursor.getShort(offset + 19) != 0);
        entity.setIsSharelink(cursor.getShort(offset + 20) != 0);
        entity.setIsEncrypt(cursor.getShort(offset + 21) != 0);
        entity.setLinkCount(cursor.getInt(offset + 22));
        entity.setPreviewable(cursor.getShort(offset + 23) != 0);
        entity.setKiaStatus(cursor.getInt(offset + 24));
        entity.setExtraType(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setThumbnailUrl(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FileFolderInfo entity, long rowId) {
        // Because _id aliases the rowid, the rowId of the insert is the new primary key; storing
        // it in the entity lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FileFolderInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FileFolderInfo entity) {
        // Unlike getKey this dereferences the entity, so the caller must pass a non-null one; true
        // means the entity already carries an id.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because the entity has the setters that updateKeyAfterInsert and the
        // in-place readEntity call.
        return true;
    }
    
}
