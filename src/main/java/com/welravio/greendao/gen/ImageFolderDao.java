/*
 * Maps ImageFolder objects to rows of the IMAGE_FOLDER table through greenDAO's AbstractDao hooks,
 * which the base class calls to insert, load and update entities. The four columns keep one fixed
 * order: name, path, selected, syncFinishTime. That order is shared by the Properties ordinals 0
 * to 3, the column list in createTable, the 1-based statement indexes in bindValues and the
 * 0-based cursor offsets in readEntity, so changing one means changing all of them. The key is the
 * String path rather than a SQLite row id, so an insert never changes an entity's key.
 */
package com.welravio.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welravio.csi_ecs.bean.ImageFolder;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "IMAGE_FOLDER".
*/
public class ImageFolderDao extends AbstractDao<ImageFolder, String> {

    public static final String TABLENAME = "IMAGE_FOLDER";

    /**
     * Properties of entity ImageFolder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals here are the column positions that readEntity reads from; only Path is flagged
         * as the primary key.
         */
        public final static Property Name = new Property(0, String.class, "name", false, "NAME");
        public final static Property Path = new Property(1, String.class, "path", true, "PATH");
        public final static Property Selected = new Property(2, boolean.class, "selected", false, "SELECTED");
        public final static Property SyncFinishTime = new Property(3, long.class, "syncFinishTime", false, "SYNC_FINISH_TIME");
    };


    public ImageFolderDao(DaoConfig config) {
        super(config);
    }
    
    public ImageFolderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "IMAGE_FOLDER"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGE_FOLDER\" (" +
                "\"NAME\" TEXT," + // 0: name
                "\"PATH\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 1: path
                "\"SELECTED\" INTEGER NOT NULL ," + // 2: selected
                "\"SYNC_FINISH_TIME\" INTEGER NOT NULL );"); // 3: syncFinishTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGE_FOLDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImageFolder entity) {
        // Clearing first matters for a reused statement: without it, a null name would keep the
        // value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String path = entity.getPath();
        // A null path leaves parameter 2 NULL, which the NOT NULL primary key column refuses on
        // insert.
        if (path != null) {
            stmt.bindString(2, path);
        }
        // Booleans are stored as 1 or 0 in an INTEGER column, and readEntity turns any nonzero
        // value back into true.
        stmt.bindLong(3, entity.getSelected() ? 1L: 0L);
        stmt.bindLong(4, entity.getSyncFinishTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImageFolder entity) {
        // Same bindings as the DatabaseStatement overload, here for a raw Android statement; both
        // overloads must keep identical index order and null handling.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        stmt.bindLong(3, entity.getSelected() ? 1L: 0L);
        stmt.bindLong(4, entity.getSyncFinishTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns begin in the cursor row, so offset + 1 is PATH;
        // for example, with offset 3 the key is read from column 4, and a NULL there gives a null
        // key.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public ImageFolder readEntity(Cursor cursor, int offset) {
        ImageFolder entity = new ImageFolder(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
            cursor.getShort(offset + 2) != 0, // selected
            cursor.getLong(offset + 3) // syncFinishTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ImageFolder entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Selected is read as a short, so a stored 1 gives true and 0 gives false.
        entity.setSelected(cursor.getShort(offset + 2) != 0);
        entity.setSyncFinishTime(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ImageFolder entity, long rowId) {
        // The rowId that SQLite reports is ignored, because the key is the path that was already
        // bound before the insert.
        return entity.getPath();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ImageFolder entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getPath();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ImageFolder entity) {
        // Unlike getKey, this dereferences the entity directly, so a null argument throws
        // NullPointerException.
        return entity.getPath() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
