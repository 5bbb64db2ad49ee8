/*
 * Converts TaskSuccess objects to and from rows of the TASK_SUCCESS table for greenDAO's
 * AbstractDao, with 13 columns, ordinals 0 to 12, and no NET_TAG column. Properties fixes each
 * field's ordinal and column name, and createTable and dropTable manage the schema. bindValues
 * writes an entity into a statement at position ordinal plus one, and readEntity and readKey read
 * it back from a cursor at offset plus ordinal. After an insert, updateKeyAfterInsert stores the
 * new row id in _Id, which getKey and hasKey then report.
 */
package com.welravio.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welravio.csi_ecs.bean.task.TaskSuccess;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TASK_SUCCESS".
 */
public class TaskSuccessDao extends AbstractDao<TaskSuccess, Long> {

    /**
     * Must match the quoted name used in createTable and dropTable, or the schema calls and
     * queries target different tables.
     */
    public static final String TABLENAME = "TASK_SUCCESS";

    /**
     * Properties of entity TaskSuccess.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary-key property; its lowercase _id column is read by readKey
         * and filled by updateKeyAfterInsert.
         */
        public final static Property _Id = new Property(0, Long.class, "_Id", true, "_id");
        public final static Property OwnerId = new Property(1, Long.class, "ownerId", false, "OWNER_ID");
        public final static Property FileId = new Property(2, Long.class, "fileId", false, "FILE_ID");
        public final static Property PreUploadUrl = new Property(3, String.class, "preUploadUrl", false, "PRE_UPLOAD_URL");
        public final static Property ParentId = new Property(4, Long.class, "parentId", false, "PARENT_ID");
        /**
         * Primitive byte, so its INTEGER column is NOT NULL and it is bound without a null check.
         */
        public final static Property Type = new Property(5, byte.class, "type", false, "TYPE");
        public final static Property StringStatus = new Property(6, String.class, "stringStatus", false, "STRING_STATUS");
        /**
         * fileLength, currentIndex and currentIndexByte are primitive longs with NOT NULL columns;
         * the other fields are boxed or String and may be null.
         */
        public final static Property FileLength = new Property(7, long.class, "fileLength", false, "FILE_LENGTH");
        public final static Property CurrentIndex = new Property(8, long.class, "currentIndex", false, "CURRENT_INDEX");
        public final static Property CurrentIndexByte = new Property(9, long.class, "currentIndexByte", false, "CURRENT_INDEX_BYTE");
        public final static Property LocalFilePath = new Property(10, String.class, "localFilePath", false, "LOCAL_FILE_PATH");
        public final static Property FileName = new Property(11, String.class, "fileName", false, "FILE_NAME");
        /**
         * Ordinal 12 is the last; there is no netTag property, so a TaskSuccess row carries no
         * NET_TAG value.
         */
        public final static Property UpOrDown = new Property(12, String.class, "upOrDown", false, "UP_OR_DOWN");
    }


    public TaskSuccessDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao; the other constructor omits it.
     */
    public TaskSuccessDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix when ifNotExists is false makes the call fail if the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike TASK, neither _id nor FILE_ID is declared UNIQUE here, so several rows may share
        // a fileId; _id stays unique as the primary key, and AUTOINCREMENT keeps ids of deleted
        // rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_SUCCESS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _Id
                "\"OWNER_ID\" INTEGER," + // 1: ownerId
                "\"FILE_ID\" INTEGER," + // 2: fileId
                "\"PRE_UPLOAD_URL\" TEXT," + // 3: preUploadUrl
                "\"PARENT_ID\" INTEGER," + // 4: parentId
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"STRING_STATUS\" TEXT," + // 6: stringStatus
                "\"FILE_LENGTH\" INTEGER NOT NULL ," + // 7: fileLength
                "\"CURRENT_INDEX\" INTEGER NOT NULL ," + // 8: currentIndex
                "\"CURRENT_INDEX_BYTE\" INTEGER NOT NULL ," + // 9: currentIndexByte
                "\"LOCAL_FILE_PATH\" TEXT," + // 10: localFilePath
                "\"FILE_NAME\" TEXT," + // 11: fileName
                "\"UP_OR_DOWN\" TEXT);"); // 12: upOrDown
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the SQL is DROP TABLE IF EXISTS "TASK_SUCCESS", which does nothing
        // when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK_SUCCESS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskSuccess entity) {
        // Clears earlier bindings so that fields skipped for being null end up as NULL rather than
        // keeping the previous entity's values on a reused statement.
        stmt.clearBindings();
 
        Long _Id = entity.get_Id();
        if (_Id != null) {
            // Bind positions are 1-based, so ordinal 0 goes to position 1; an unset _Id stays NULL
            // and SQLite picks the id.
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
        // Widened from byte to long; a negative type such as -1 is stored as -1.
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
            // Position 13 is the last one bound for this table, matching ordinal 12.
            stmt.bindString(13, upOrDown);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the platform SQLiteStatement; both must bind the
     * same fields at the same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskSuccess entity) {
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
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the _id column at the given offset, returning null for NULL instead of
        // calling getLong on it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TaskSuccess readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal so the entity can start partway along a row;
        // type is read with getShort and then cast, so a stored 300 becomes (byte) 300 = 44.
        TaskSuccess entity = new TaskSuccess(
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
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // upOrDown
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TaskSuccess entity, int offset) {
        // Updates an existing object from the cursor with the same offsets as the constructor
        // form, overwriting every field, nulls included.
        entity.set_Id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFileId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPreUploadUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParentId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setType((byte) cursor.getShort(offset + 5));
        entity.setStringStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Read without isNull because these columns are NOT NULL.
        entity.setFileLength(cursor.getLong(offset + 7));
        entity.setCurrentIndex(cursor.getLong(offset + 8));
        entity.setCurrentIndexByte(cursor.getLong(offset + 9));
        entity.setLocalFilePath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFileName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUpOrDown(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TaskSuccess entity, long rowId) {
        // The rowid returned by the insert equals _id, an INTEGER PRIMARY KEY, so this copies the
        // stored key into the entity and returns it.
        entity.set_Id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TaskSuccess entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.get_Id();
        } else {
            return null;
        }
    }
    
    /** @inheritdoc */
    @Override    
    public boolean hasKey(TaskSuccess entity) {
        // True once _Id is set, either by the caller or by updateKeyAfterInsert.
        return entity.get_Id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true for every call, so AbstractDao treats TaskSuccess entities as updateable.
        return true;
    }
    
}
