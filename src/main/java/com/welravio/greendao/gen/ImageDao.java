/*
 * Maps Image entities to the IMAGE table for greenDAO. createTable and dropTable supply the DDL;
 * bindValues writes an entity into an insert or update statement; readKey and the readEntity
 * methods read a cursor row back. Column order is shared by the DDL, the Properties ordinals, the
 * bind indexes (ordinal plus one) and the cursor offsets, so adding or moving a column means
 * changing all four together. The key is a string taken from the entity, never a SQLite row id.
 */
package com.welravio.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welravio.csi_ecs.bean.Image;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "IMAGE".
*/
public class ImageDao extends AbstractDao<Image, String> {

    /**
     * The table name used by the DDL below and by greenDAO's generated statements.
     */
    public static final String TABLENAME = "IMAGE";

    /**
     * Properties of entity Image.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals follow the Image constructor that readEntity calls. isSelected is not stored.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        /**
         * The key: images and videos come from two MediaStore tables, so the file path, not the
         * media id, identifies a row.
         */
        public final static Property FilePath = new Property(1, String.class, "filePath", true, "FILE_PATH");
        public final static Property FileName = new Property(2, String.class, "fileName", false, "FILE_NAME");
        /**
         * Date, Size and CurrentSize are primitive longs, so their columns are NOT NULL and are
         * always bound. The String properties may be null.
         */
        public final static Property Date = new Property(3, long.class, "date", false, "DATE");
        public final static Property Size = new Property(4, long.class, "size", false, "SIZE");
        public final static Property CurrentSize = new Property(5, long.class, "currentSize", false, "CURRENT_SIZE");
        public final static Property ParentFolder = new Property(6, String.class, "parentFolder", false, "PARENT_FOLDER");
        public final static Property Status = new Property(7, String.class, "status", false, "STATUS");
        public final static Property MimeType = new Property(8, String.class, "mimeType", false, "MIME_TYPE");
    }


    public ImageDao(DaoConfig config) {
        super(config);
    }
    
    public ImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets the create run against a database that already has the table without
        // raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FILE_PATH is PRIMARY KEY and NOT NULL. An Image without a path therefore fails at the
        // database, because its slot is left as NULL, and a second row with the same path is
        // refused by the key.
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGE\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"FILE_PATH\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 1: filePath
                "\"FILE_NAME\" TEXT," + // 2: fileName
                "\"DATE\" INTEGER NOT NULL ," + // 3: date
                "\"SIZE\" INTEGER NOT NULL ," + // 4: size
                "\"CURRENT_SIZE\" INTEGER NOT NULL ," + // 5: currentSize
                "\"PARENT_FOLDER\" TEXT," + // 6: parentFolder
                "\"STATUS\" TEXT," + // 7: status
                "\"MIME_TYPE\" TEXT);"); // 8: mimeType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Image entity) {
        // A reused statement would otherwise keep the previous entity's value in any slot skipped
        // below for a null field. After clearBindings, a skipped slot is written as SQL NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Bind indexes are one-based, one more than the Properties ordinal: id has ordinal 0
            // and is bound at 1.
            stmt.bindString(1, id);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
        // Primitive columns are bound unconditionally, zero included.
        stmt.bindLong(4, entity.getDate());
        stmt.bindLong(5, entity.getSize());
        stmt.bindLong(6, entity.getCurrentSize());
 
        String parentFolder = entity.getParentFolder();
        if (parentFolder != null) {
            stmt.bindString(7, parentFolder);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }
 
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(9, mimeType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Image entity) {
        // The same bindings as the DatabaseStatement overload, for the platform SQLiteStatement. A
        // column change has to be made in both.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
        stmt.bindLong(4, entity.getDate());
        stmt.bindLong(5, entity.getSize());
        stmt.bindLong(6, entity.getCurrentSize());
 
        String parentFolder = entity.getParentFolder();
        if (parentFolder != null) {
            stmt.bindString(7, parentFolder);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }
 
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(9, mimeType);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the FILE_PATH column, at offset + 1 because ID comes first. offset lets
        // greenDAO read this entity from a row whose columns start later, as in a joined query.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    @Override
    public Image readEntity(Cursor cursor, int offset) {
        // Arguments follow the Properties ordinals. The strings go through isNull so that SQL NULL
        // becomes Java null, while getLong reads the NOT NULL columns directly.
        Image entity = new Image( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // filePath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileName
            cursor.getLong(offset + 3), // date
            cursor.getLong(offset + 4), // size
            cursor.getLong(offset + 5), // currentSize
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // parentFolder
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // mimeType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Image entity, int offset) {
        // Fills an existing object in place, as greenDAO's refresh does, reading the same offsets
        // as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFilePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.getLong(offset + 3));
        entity.setSize(cursor.getLong(offset + 4));
        entity.setCurrentSize(cursor.getLong(offset + 5));
        entity.setParentFolder(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMimeType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final String updateKeyAfterInsert(Image entity, long rowId) {
        // The key is the path the entity already carries. The rowId from the insert is therefore
        // unused, and the entity is left unchanged.
        return entity.getFilePath();
    }
    
    @Override
    public String getKey(Image entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getFilePath();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Image entity) {
        // Only a non-null path counts as having a key. Unlike getKey, this dereferences the entity
        // without a null check.
        return entity.getFilePath() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
