/*
 * Ties the greenDAO schema together. createAllTables and dropAllTables run every DAO's DDL. The
 * constructor registers each DAO class so newSession can build a DaoSession from the shared config
 * map. The nested open helpers decide what happens when a database file is created or its stored
 * version differs from SCHEMA_VERSION. A caller opens a database through DevOpenHelper, wraps it
 * in a DaoMaster and takes sessions from that.
 */
package com.welravio.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version 1): knows all DAOs. The same schema serves the global database
 * (CSI_ECS_DATABASE, user table) and each signed-in user's own database.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Stored as the database's user version. Raising it makes the open helper call onUpgrade on
     * every existing database file.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The DAOs here, in dropAllTables and in the constructor form three lists that must stay
        // in step. A DAO missing from one would get no table, keep a stale table, or have no
        // config in sessions.
        FileFolderInfoDao.createTable(db, ifNotExists);
        ImageDao.createTable(db, ifNotExists);
        ImageFolderDao.createTable(db, ifNotExists);
        FolderUnderTaskDao.createTable(db, ifNotExists);
        TaskDao.createTable(db, ifNotExists);
        TaskSuccessDao.createTable(db, ifNotExists);
        TeamSpaceFileFolderInfoDao.createTable(db, ifNotExists);
        TeamSpaceInfoDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        ShareFileDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        FileFolderInfoDao.dropTable(db, ifExists);
        ImageDao.dropTable(db, ifExists);
        ImageFolderDao.dropTable(db, ifExists);
        FolderUnderTaskDao.dropTable(db, ifExists);
        TaskDao.dropTable(db, ifExists);
        TaskSuccessDao.dropTable(db, ifExists);
        TeamSpaceFileFolderInfoDao.dropTable(db, ifExists);
        TeamSpaceInfoDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        ShareFileDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface, so both constructors share
        // the registrations below.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FileFolderInfoDao.class);
        registerDaoClass(ImageDao.class);
        registerDaoClass(ImageFolderDao.class);
        registerDaoClass(FolderUnderTaskDao.class);
        registerDaoClass(TaskDao.class);
        registerDaoClass(TaskSuccessDao.class);
        registerDaoClass(TeamSpaceFileFolderInfoDao.class);
        registerDaoClass(TeamSpaceInfoDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(ShareFileDao.class);
    }

    public DaoSession newSession() {
        // Session identity scope: within one session, loading the same key twice returns the same
        // entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false means the tables are created without IF NOT EXISTS. onCreate runs only for a
            // database with no stored version, so none of the tables exist yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps a table that is absent from the old schema from failing the upgrade.
            // onCreate then rebuilds the current tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
