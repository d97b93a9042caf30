/*
 * Maps SensitiveWord entities to the SENSITIVE_WORD table through greenDAO's AbstractDao, keyed by
 * a numeric id stored as _id. Each row holds a nullable keyword, an integer flag and three NOT
 * NULL long values: startDate, endDate and operTime. bindValues writes the six fields by 1-based
 * position, readKey and readEntity read them back by 0-based offset, and Properties exposes the
 * same columns for QueryBuilder. All four must list the columns in one order.
 */
package com.ws.wuse.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SensitiveWordDao extends AbstractDao<SensitiveWord, Long> {

    public static final String TABLENAME = "SENSITIVE_WORD";

    public SensitiveWordDao(DaoConfig config) {
        super(config);
    }

    public SensitiveWordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, calling this on a database that already has the table leaves it
     * untouched instead of failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY makes id the SQLite rowid, so each id appears once and a plain
        // insert of a duplicate id violates the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"SENSITIVE_WORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"KEYWORD\" TEXT," + // 1: keyword
                "\"FLAG\" INTEGER NOT NULL ," + // 2: flag
                "\"START_DATE\" INTEGER NOT NULL ," + // 3: startDate
                "\"END_DATE\" INTEGER NOT NULL ," + // 4: endDate
                "\"OPER_TIME\" INTEGER NOT NULL );"); // 5: operTime
    }

    /**
     * With ifExists true a missing table is not an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SENSITIVE_WORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SensitiveWord entity) {
        // Resets every slot so that a null keyword, which is not bound, is stored as NULL rather
        // than a leftover value from the statement's previous use.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
        // flag, the two dates and operTime are bound unconditionally, matching their NOT NULL
        // columns.
        stmt.bindLong(3, entity.getFlag());
        stmt.bindLong(4, entity.getStartDate());
        stmt.bindLong(5, entity.getEndDate());
        stmt.bindLong(6, entity.getOperTime());
    }

    /**
     * Raw Android statement variant of the method above; both must bind the same six positions in
     * the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SensitiveWord entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
        stmt.bindLong(3, entity.getFlag());
        stmt.bindLong(4, entity.getStartDate());
        stmt.bindLong(5, entity.getEndDate());
        stmt.bindLong(6, entity.getOperTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public SensitiveWord readEntity(Cursor cursor, int offset) {
        // Only keyword is null-checked; the integer and long columns are NOT NULL and read
        // directly, so the column at offset+3 becomes startDate.
        SensitiveWord entity = new SensitiveWord(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // keyword
            cursor.getInt(offset + 2), // flag
            cursor.getLong(offset + 3), // startDate
            cursor.getLong(offset + 4), // endDate
            cursor.getLong(offset + 5) // operTime
        );
        return entity;
    }
     
    /**
     * Overwrites all six fields of an existing instance, refreshing it from the current cursor
     * row.
     */
    @Override
    public void readEntity(Cursor cursor, SensitiveWord entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFlag(cursor.getInt(offset + 2));
        entity.setStartDate(cursor.getLong(offset + 3));
        entity.setEndDate(cursor.getLong(offset + 4));
        entity.setOperTime(cursor.getLong(offset + 5));
     }
    
    /**
     * rowId matches the id that was bound, since _id is the rowid alias, and is copied back into
     * the entity.
     */
    @Override
    protected final Long updateKeyAfterInsert(SensitiveWord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity gives a null key; otherwise the id is boxed, and 0 still counts as a key.
     */
    @Override
    public Long getKey(SensitiveWord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * The id is a primitive long with no unset state, so this check is unsupported and always
     * throws.
     */
    @Override
    public boolean hasKey(SensitiveWord entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity SensitiveWord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag maps id to _id; each ordinal equals the column's
         * cursor offset.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
        public final static Property Flag = new Property(2, int.class, "flag", false, "FLAG");
        public final static Property StartDate = new Property(3, long.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(4, long.class, "endDate", false, "END_DATE");
        public final static Property OperTime = new Property(5, long.class, "operTime", false, "OPER_TIME");
    }

}
