/*
 * Maps IMUserRelation objects to the IMUSER_RELATION table through greenDAO's AbstractDao. The
 * primary key is the related user's id alone, stored as _id, so the table holds one row per userId
 * whatever its ownUserId. The column order in createTable, the bind indexes, the cursor offsets
 * and the Properties ordinals describe the same three columns and must change together.
 */
package com.ws.wuse.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class IMUserRelationDao extends AbstractDao<IMUserRelation, Long> {

    public static final String TABLENAME = "IMUSER_RELATION";

    public IMUserRelationDao(DaoConfig config) {
        super(config);
    }

    public IMUserRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // RELATION_TYPE is NOT NULL and always bound; only OWN_USER_ID may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"IMUSER_RELATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: userId
                "\"RELATION_TYPE\" INTEGER NOT NULL ," + // 1: relationType
                "\"OWN_USER_ID\" TEXT);"); // 2: ownUserId
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMUSER_RELATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMUserRelation entity) {
        // Clears old bindings so that a null ownUserId, which is skipped below, is written as NULL
        // rather than a value left from the statement's previous use.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
        stmt.bindLong(2, entity.getRelationType());
 
        String ownUserId = entity.getOwnUserId();
        if (ownUserId != null) {
            stmt.bindString(3, ownUserId);
        }
    }

    /**
     * Mirrors the DatabaseStatement version for raw Android statements; keep both binding the same
     * three positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IMUserRelation entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
        stmt.bindLong(2, entity.getRelationType());
 
        String ownUserId = entity.getOwnUserId();
        if (ownUserId != null) {
            stmt.bindString(3, ownUserId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public IMUserRelation readEntity(Cursor cursor, int offset) {
        // Reads the columns at offset, offset+1 and offset+2; only OWN_USER_ID is checked for
        // NULL.
        IMUserRelation entity = new IMUserRelation(
            cursor.getLong(offset + 0), // userId
            cursor.getInt(offset + 1), // relationType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // ownUserId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IMUserRelation entity, int offset) {
        entity.setUserId(cursor.getLong(offset + 0));
        entity.setRelationType(cursor.getInt(offset + 1));
        entity.setOwnUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /**
     * The row id equals the bound userId because _id is the rowid alias, so this writes the same
     * value back into the entity.
     */
    @Override
    protected final Long updateKeyAfterInsert(IMUserRelation entity, long rowId) {
        entity.setUserId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(IMUserRelation entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /**
     * A primitive long userId always has a value, so hasKey cannot tell stored objects from
     * unstored ones and throws instead.
     */
    @Override
    public boolean hasKey(IMUserRelation entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity IMUserRelation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the key flag maps userId to _id, so filtering on UserId is a primary-key
         * lookup.
         */
        public final static Property UserId = new Property(0, long.class, "userId", true, "_id");
        public final static Property RelationType = new Property(1, int.class, "relationType", false, "RELATION_TYPE");
        public final static Property OwnUserId = new Property(2, String.class, "ownUserId", false, "OWN_USER_ID");
    }

}
