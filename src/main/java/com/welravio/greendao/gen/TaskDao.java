/*
 * Maps Task objects to rows of the TASK table through greenDAO's AbstractDao. The Properties
 * constants give each field a column ordinal and name, createTable and dropTable manage the
 * schema, and bindValues, readEntity and readKey convert between entity fields and statement or
 * cursor columns. All of them must keep the same column order, 0 to 13: the bind position for a
 * field is its Property ordinal plus one, and its cursor position is offset plus that ordinal. On
 * insert, the new row id is written back into the entity's _Id, which getKey and hasKey then
 * report.
 */
package com.welravio.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welravio.csi_ecs.bean.task.Task;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TASK".
 */
public class TaskDao extends AbstractDao<Task, Long> {

    /**
     * Same name as the quoted table in createTable and dropTable; changing one without the others
     * leaves them pointing at different tables.
     */
    public static final String TABLENAME = "TASK";

    /**
     * Properties of entity Task.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged true as primary key; it maps to the lowercase _id
         * column, which readKey and updateKeyAfterInsert both depend on.
         */
        public final static Property _Id = new Property(0, Long.class, "_Id", true, "_id");
        public final static Property OwnerId = new Property(1, Long.class, "ownerId", false, "OWNER_ID");
        public final static Property FileId = new Property(2, Long.class, "fileId", false, "FILE_ID");
        public final static Property PreUploadUrl = new Property(3, String.class, "preUploadUrl", false, "PRE_UPLOAD_URL");
        public final static Property ParentId = new Property(4, Long.class, "parentId", false, "PARENT_ID");
        /**
         * Declared as primitive byte but stored in an INTEGER NOT NULL column, so bindValues
         * always binds it and readEntity narrows the stored value back to a byte.
         */
        public final static Property Type = new Property(5, byte.class, "type", false, "TYPE");
        public final static Property StringStatus = new Property(6, String.class, "stringStatus", false, "STRING_STATUS");
        /**
         * These three primitive longs have NOT NULL columns and are bound without a null check;
         * the boxed Long and String properties may be null.
         */
        public final static Property FileLength = new Property(7, long.class, "fileLength", false, "FILE_LENGTH");
        public final static Property CurrentIndex = new Property(8, long.class, "currentIndex", false, "CURRENT_INDEX");
        public final static Property CurrentIndexByte = new Property(9, long.class, "currentIndexByte", false, "CURRENT_INDEX_BYTE");
        public final static Property LocalFilePath = new Property(10, String.class, "localFilePath", false, "LOCAL_FILE_PATH");
        public final static Property FileName = new Property(11, String.class, "fileName", false, "FILE_NAME");
        public final static Property UpOrDown = new Property(12, String.class, "upOrDown", false, "UP_OR_DOWN");
        /**
         * Last ordinal, 13; adding a property means extending createTable, both bindValues methods
         * and both readEntity methods at the same position.
         */
        public final static Property NetTag = new Property(13, String.class, "netTag", false, "NET_TAG");
    }


    /**
     * The single-argument form passes no DaoSession to AbstractDao; the second form also hands
     * over the session.
     */
    public TaskDao(DaoConfig config) {
        super(config);
    }
    
    public TaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "TASK" (...), so
        // calling it on an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FILE_ID is UNIQUE here, so inserting a second row with the same non-null fileId fails
        // with a constraint error, while SQLite still allows several rows whose FILE_ID is NULL;
        // AUTOINCREMENT keeps ids of deleted rows from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"TASK\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: _Id
                "\"OWNER_ID\" INTEGER," + // 1: ownerId
                "\"FILE_ID\" INTEGER UNIQUE ," + // 2: fileId
                "\"PRE_UPLOAD_URL\" TEXT," + // 3: preUploadUrl
                "\"PARENT_ID\" INTEGER," + // 4: parentId
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"STRING_STATUS\" TEXT," + // 6: stringStatus
                "\"FILE_LENGTH\" INTEGER NOT NULL ," + // 7: fileLength
                "\"CURRENT_INDEX\" INTEGER NOT NULL ," + // 8: currentIndex
                "\"CURRENT_INDEX_BYTE\" INTEGER NOT NULL ," + // 9: currentIndexByte
                "\"LOCAL_FILE_PATH\" TEXT," + // 10: localFilePath
                "\"FILE_NAME\" TEXT," + // 11: fileName
                "\"UP_OR_DOWN\" TEXT," + // 12: upOrDown
                "\"NET_TAG\" TEXT);"); // 13: netTag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Task entity) {
        // Bindings persist on a statement until cleared, so without this a null field, which is
        // skipped below, would keep the value bound for the previous entity instead of becoming
        // NULL.
        stmt.clearBindings();
 
        Long _Id = entity.get_Id();
        if (_Id != null) {
            // Positions are 1-based, so ordinal 0 binds at 1. A null _Id is left unbound, so the
            // insert gets NULL and SQLite assigns the next id.
            stmt.bindLong(1, _Id);
        }
 
        Long ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindLong(2, ownerId);
        }
 
        Long fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(3, fileId);
        }
 
        String preUploadUrl = entity.getPreUploadUrl();
        if (preUploadUrl != null) {
            stmt.bindString(4, preUploadUrl);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(5, parentId);
        }
        // type is a primitive byte widened to long; for example, -3 is bound as -3.
        stmt.bindLong(6, entity.getType());
 
        String stringStatus = entity.getStringStatus();
        if (stringStatus != null) {
            stmt.bindString(7, stringStatus);
        }
        stmt.bindLong(8, entity.getFileLength());
        stmt.bindLong(9, entity.getCurrentIndex());
        stmt.bindLong(10, entity.getCurrentIndexByte());
 
        String localFilePath = entity.getLocalFilePath();
        if (localFilePath != null) {
            stmt.bindString(11, localFilePath);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(12, fileName);
        }
 
        String upOrDown = entity.getUpOrDown();
        if (upOrDown != null) {
            stmt.bindString(13, upOrDown);
        }
 
        String netTag = entity.getNetTag();
        if (netTag != null) {
            stmt.bindString(14, netTag);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; any change
     * to one must be mirrored in the other so both paths write identical rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Task entity) {
        stmt.clearBindings();
 
        Long _Id = entity.get_Id();
        if (_Id != null) {
            stmt.bindLong(1, _Id);
        }
 
        Long ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindLong(2, ownerId);
        }
 
        Long fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(3, fileId);
        }
 
        String preUploadUrl = entity.getPreUploadUrl();
        if (preUploadUrl != null) {
            stmt.bindString(4, preUploadUrl);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(5, parentId);
        }
        stmt.bindLong(6, entity.getType());
 
        String stringStatus = entity.getStringStatus();
        if (stringStatus != null) {
            stmt.bindString(7, stringStatus);
        }
        stmt.bindLong(8, entity.getFileLength());
        stmt.bindLong(9, entity.getCurrentIndex());
        stmt.bindLong(10, entity.getCurrentIndexByte());
 
        String localFilePath = entity.getLocalFilePath();
        if (localFilePath != null) {
            stmt.bindString(11, localFilePath);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(12, fileName);
        }
 
        String upOrDown = entity.getUpOrDown();
        if (upOrDown != null) {
            stmt.bindString(13, upOrDown);
        }
 
        String netTag = entity.getNetTag();
        if (netTag != null) {
            stmt.bindString(14, netTag);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; a NULL _id yields null rather than calling getLong
        // on a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Task readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the same code works when they
        // follow other columns; every column index here is offset plus the Property ordinal.
        Task entity = new Task(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _Id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ownerId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // fileId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // preUploadUrl
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // parentId
            (byte) cursor.getShort(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // stringStatus
            cursor.getLong(offset + 7), // fileLength
            cursor.getLong(offset + 8), // currentIndex
            cursor.getLong(offset + 9), // currentIndexByte
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // localFilePath
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fileName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // upOrDown
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // netTag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Task entity, int offset) {
        // Refreshes an existing object in place from the cursor, field by field, using the same
        // offsets as the constructor form above; every field is overwritten, including with nulls.
        entity.set_Id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFileId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPreUploadUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParentId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        // getShort then a narrowing cast: a stored 200 becomes (byte) 200 = -56, so only values in
        // -128..127 come back unchanged.
        entity.setType((byte) cursor.getShort(offset + 5));
        entity.setStringStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // No isNull check: these columns are NOT NULL, so a value is present.
        entity.setFileLength(cursor.getLong(offset + 7));
        entity.setCurrentIndex(cursor.getLong(offset + 8));
        entity.setCurrentIndexByte(cursor.getLong(offset + 9));
        entity.setLocalFilePath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFileName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUpOrDown(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNetTag(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Task entity, long rowId) {
        // rowId is the SQLite rowid of the new row; since _id is INTEGER PRIMARY KEY it is the
        // same value, so the entity now carries its stored key.
        entity.set_Id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Task entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.get_Id();
        } else {
            return null;
        }
    }
    
    /** @inheritdoc */
    @Override    
    public boolean hasKey(Task entity) {
        // A null _Id means no key has been set by the caller or written back by
        // updateKeyAfterInsert.
        return entity.get_Id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true for every call, so AbstractDao treats Task entities as updateable.
        return true;
    }
    
}
