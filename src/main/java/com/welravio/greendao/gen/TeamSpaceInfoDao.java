/*
 * Maps TeamSpaceInfo objects to rows of the TEAM_SPACE_INFO SQLite table for greenDAO's
 * AbstractDao, keyed by teamSpaceID. That field is stored in the "_id" column declared INTEGER
 * PRIMARY KEY, which SQLite treats as the rowid, so the value a row is inserted with is also the
 * rowid the insert returns. Each Properties ordinal fixes the field's column position in
 * createTable, its bind index (ordinal + 1) in bindValues and its cursor position (offset +
 * ordinal) in readKey and both readEntity methods, so these must change together.
 */
package com.welravio.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welravio.csi_ecs.bean.TeamSpaceInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEAM_SPACE_INFO".
*/
public class TeamSpaceInfoDao extends AbstractDao<TeamSpaceInfo, Long> {

    /**
     * The literal table name is repeated in createTable and dropTable rather than read from here,
     * so a rename has to touch all three.
     */
    public static final String TABLENAME = "TEAM_SPACE_INFO";

    /**
     * Properties of entity TeamSpaceInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only Property with the primary-key flag set; ordinal 0 puts it at bind index 1 and
         * cursor offset + 0, which readKey relies on.
         */
        public final static Property TeamSpaceID = new Property(0, long.class, "teamSpaceID", true, "_id");
        public final static Property TeamRelationshipID = new Property(1, long.class, "teamRelationshipID", false, "TEAM_RELATIONSHIP_ID");
        public final static Property ObserverID = new Property(2, long.class, "observerID", false, "OBSERVER_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property CurNumbers = new Property(5, int.class, "curNumbers", false, "CUR_NUMBERS");
        public final static Property CreatedAt = new Property(6, long.class, "createdAt", false, "CREATED_AT");
        public final static Property CreatedBy = new Property(7, long.class, "createdBy", false, "CREATED_BY");
        public final static Property CreatedByUserName = new Property(8, String.class, "createdByUserName", false, "CREATED_BY_USER_NAME");
        public final static Property OwnedBy = new Property(9, long.class, "ownedBy", false, "OWNED_BY");
        public final static Property OwnedByUserName = new Property(10, String.class, "ownedByUserName", false, "OWNED_BY_USER_NAME");
        /**
         * Status is a byte field over an INTEGER column; readEntity narrows the stored value back
         * to a byte.
         */
        public final static Property Status = new Property(11, byte.class, "status", false, "STATUS");
        public final static Property SpaceQuota = new Property(12, long.class, "spaceQuota", false, "SPACE_QUOTA");
        public final static Property SpaceUsed = new Property(13, long.class, "spaceUsed", false, "SPACE_USED");
        public final static Property MaxVersions = new Property(14, int.class, "maxVersions", false, "MAX_VERSIONS");
        public final static Property MaxMembers = new Property(15, int.class, "maxMembers", false, "MAX_MEMBERS");
        public final static Property TeamRole = new Property(16, String.class, "teamRole", false, "TEAM_ROLE");
        public final static Property Role = new Property(17, String.class, "role", false, "ROLE");
    }


    /**
     * Constructor for use without a session; the second one also hands the owning DaoSession to
     * AbstractDao.
     */
    public TeamSpaceInfoDao(DaoConfig config) {
        super(config);
    }
    
    public TeamSpaceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, calling this on a database that already has the table makes the
        // CREATE statement fail instead of being skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT columns accept NULL and back the String fields; the other columns are NOT NULL
        // because their fields are primitives that always bind a value.
        db.execSQL("CREATE TABLE " + constraint + "\"TEAM_SPACE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: teamSpaceID
                "\"TEAM_RELATIONSHIP_ID\" INTEGER NOT NULL ," + // 1: teamRelationshipID
                "\"OBSERVER_ID\" INTEGER NOT NULL ," + // 2: observerID
                "\"NAME\" TEXT," + // 3: name
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"CUR_NUMBERS\" INTEGER NOT NULL ," + // 5: curNumbers
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 6: createdAt
                "\"CREATED_BY\" INTEGER NOT NULL ," + // 7: createdBy
                "\"CREATED_BY_USER_NAME\" TEXT," + // 8: createdByUserName
                "\"OWNED_BY\" INTEGER NOT NULL ," + // 9: ownedBy
                "\"OWNED_BY_USER_NAME\" TEXT," + // 10: ownedByUserName
                "\"STATUS\" INTEGER NOT NULL ," + // 11: status
                "\"SPACE_QUOTA\" INTEGER NOT NULL ," + // 12: spaceQuota
                "\"SPACE_USED\" INTEGER NOT NULL ," + // 13: spaceUsed
                "\"MAX_VERSIONS\" INTEGER NOT NULL ," + // 14: maxVersions
                "\"MAX_MEMBERS\" INTEGER NOT NULL ," + // 15: maxMembers
                "\"TEAM_ROLE\" TEXT," + // 16: teamRole
                "\"ROLE\" TEXT);"); // 17: role
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table is an error; with true it does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEAM_SPACE_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Writes the entity into a prepared statement through greenDAO's Database abstraction; indices
     * run from 1 to 18, one more than each ordinal.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TeamSpaceInfo entity) {
        // Clearing first matters when the statement is reused across entities: a null string skips
        // its bind, and without the clear that slot would keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();
        // teamSpaceID is a primitive, so it is always bound, even when 0; the row then gets _id 0
        // rather than an ID chosen by SQLite. A plain insert whose ID is already in the table
        // violates the primary key.
        stmt.bindLong(1, entity.getTeamSpaceID());
        stmt.bindLong(2, entity.getTeamRelationshipID());
        stmt.bindLong(3, entity.getObserverID());
 
        String name = entity.getName();
        if (name != null) {
            // A null name leaves index 4 unbound, so NAME stores NULL.
            stmt.bindString(4, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
        stmt.bindLong(6, entity.getCurNumbers());
        stmt.bindLong(7, entity.getCreatedAt());
        stmt.bindLong(8, entity.getCreatedBy());
 
        String createdByUserName = entity.getCreatedByUserName();
        if (createdByUserName != null) {
            stmt.bindString(9, createdByUserName);
        }
        stmt.bindLong(10, entity.getOwnedBy());
 
        String ownedByUserName = entity.getOwnedByUserName();
        if (ownedByUserName != null) {
            stmt.bindString(11, ownedByUserName);
        }
        // The byte status is widened to long; for example, status 2 is stored as INTEGER 2.
        stmt.bindLong(12, entity.getStatus());
        stmt.bindLong(13, entity.getSpaceQuota());
        stmt.bindLong(14, entity.getSpaceUsed());
        stmt.bindLong(15, entity.getMaxVersions());
        stmt.bindLong(16, entity.getMaxMembers());
 
        String teamRole = entity.getTeamRole();
        if (teamRole != null) {
            stmt.bindString(17, teamRole);
        }
 
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(18, role);
        }
    }

    /**
     * Same bindings as the overload above, but for Android's SQLiteStatement; the two bodies must
     * stay identical or rows written by one path would differ from the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TeamSpaceInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTeamSpaceID());
        stmt.bindLong(2, entity.getTeamRelationshipID());
        stmt.bindLong(3, entity.getObserverID());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
        stmt.bindLong(6, entity.getCurNumbers());
        stmt.bindLong(7, entity.getCreatedAt());
        stmt.bindLong(8, entity.getCreatedBy());
 
        String createdByUserName = entity.getCreatedByUserName();
        if (createdByUserName != null) {
            stmt.bindString(9, createdByUserName);
        }
        stmt.bindLong(10, entity.getOwnedBy());
 
        String ownedByUserName = entity.getOwnedByUserName();
        if (ownedByUserName != null) {
            stmt.bindString(11, ownedByUserName);
        }
        stmt.bindLong(12, entity.getStatus());
        stmt.bindLong(13, entity.getSpaceQuota());
        stmt.bindLong(14, entity.getSpaceUsed());
        stmt.bindLong(15, entity.getMaxVersions());
        stmt.bindLong(16, entity.getMaxMembers());
 
        String teamRole = entity.getTeamRole();
        if (teamRole != null) {
            stmt.bindString(17, teamRole);
        }
 
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(18, role);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, read at offset + 0; the NOT NULL
        // constraint on _id means a real ID is always present.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TeamSpaceInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the cursor row, with table column n read at offset + n; for
        // example, ROLE, ordinal 17, is read at offset + 17. Constructor arguments follow ordinal
        // order. TEXT columns are checked with isNull so that NULL comes back as null, and
        // primitive columns are read directly.
        TeamSpaceInfo entity = new TeamSpaceInfo( //
            cursor.getLong(offset + 0), // teamSpaceID
            cursor.getLong(offset + 1), // teamRelationshipID
            cursor.getLong(offset + 2), // observerID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.getInt(offset + 5), // curNumbers
            cursor.getLong(offset + 6), // createdAt
            cursor.getLong(offset + 7), // createdBy
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createdByUserName
            cursor.getLong(offset + 9), // ownedBy
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ownedByUserName
            (byte) cursor.getShort(offset + 11), // status
            cursor.getLong(offset + 12), // spaceQuota
            cursor.getLong(offset + 13), // spaceUsed
            cursor.getInt(offset + 14), // maxVersions
            cursor.getInt(offset + 15), // maxMembers
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // teamRole
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // role
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TeamSpaceInfo entity, int offset) {
        // Refreshes an existing entity in place, key included, using the same offsets, null checks
        // and conversions as the constructor call above.
        entity.setTeamSpaceID(cursor.getLong(offset + 0));
        entity.setTeamRelationshipID(cursor.getLong(offset + 1));
        entity.setObserverID(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCurNumbers(cursor.getInt(offset + 5));
        entity.setCreatedAt(cursor.getLong(offset + 6));
        entity.setCreatedBy(cursor.getLong(offset + 7));
        entity.setCreatedByUserName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOwnedBy(cursor.getLong(offset + 9));
        entity.setOwnedByUserName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // The column is read as a short and cast to byte, so values outside -128..127 wrap: a
        // stored 300 comes back as 44.
        entity.setStatus((byte) cursor.getShort(offset + 11));
        entity.setSpaceQuota(cursor.getLong(offset + 12));
        entity.setSpaceUsed(cursor.getLong(offset + 13));
        entity.setMaxVersions(cursor.getInt(offset + 14));
        entity.setMaxMembers(cursor.getInt(offset + 15));
        entity.setTeamRole(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRole(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TeamSpaceInfo entity, long rowId) {
        // rowId is what SQLite returned for the insert, and because _id is the rowid alias it
        // equals the bound teamSpaceID. For example, inserting teamSpaceID 42 yields rowId 42,
        // which is written back to the entity and returned as the key.
        entity.setTeamSpaceID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TeamSpaceInfo entity) {
        // Boxes teamSpaceID; only a null entity gives a null key, since the primitive field cannot
        // itself be null.
        if(entity != null) {
            return entity.getTeamSpaceID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TeamSpaceInfo entity) {
        // Every call ends in UnsupportedOperationException, whatever the entity's teamSpaceID
        // holds.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
