/*
 * Maps IMConversation objects to the IMCONVERSATION SQLite table through greenDAO's AbstractDao,
 * with the peer id as the key. createTable and dropTable manage the schema. bindValues writes an
 * entity's fields into an insert or update statement, and readKey and the two readEntity methods
 * rebuild keys and entities from a cursor. The column order in createTable, the 1-based bind
 * indexes, the 0-based cursor offsets and the Properties ordinals all describe the same eleven
 * columns, so they must change together. Text columns may hold NULL, while the numeric columns are
 * NOT NULL and are always bound.
 */
package com.ws.wuse.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class IMConversationDao extends AbstractDao<IMConversation, Long> {

    public static final String TABLENAME = "IMCONVERSATION";

    public IMConversationDao(DaoConfig config) {
        super(config);
    }

    public IMConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement gets IF NOT EXISTS, so calling it on an existing schema
     * does nothing instead of failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // peer is stored as _id INTEGER PRIMARY KEY, which SQLite treats as the rowid, so the
        // table keeps at most one row per peer.
        db.execSQL("CREATE TABLE " + constraint + "\"IMCONVERSATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: peer
                "\"PEER_NICK_NAME\" TEXT," + // 1: peerNickName
                "\"PEER_HEAD_URL\" TEXT," + // 2: peerHeadUrl
                "\"PEER_AREA\" TEXT," + // 3: peerArea
                "\"PEER_SEX\" INTEGER NOT NULL ," + // 4: peerSex
                "\"PEER_CLASS\" INTEGER NOT NULL ," + // 5: peerClass
                "\"PEER_AGE\" INTEGER NOT NULL ," + // 6: peerAge
                "\"LAST_MSG\" TEXT," + // 7: lastMsg
                "\"LAST_TIME\" INTEGER NOT NULL ," + // 8: lastTime
                "\"UNREAD_MESSAGE_NUM\" INTEGER NOT NULL ," + // 9: unreadMessageNum
                "\"USER_ID\" TEXT);"); // 10: userId
    }

    /**
     * With ifExists true the call does nothing when the table is absent, rather than raising an
     * SQL error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMCONVERSATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMConversation entity) {
        // Clears earlier values first because null strings below are skipped rather than bound;
        // without this, a reused statement would keep the previous entity's text in those slots
        // instead of writing NULL.
        stmt.clearBindings();
        // Bind positions are 1-based, so position 1 is column 0, the _id key.
        stmt.bindLong(1, entity.getPeer());
 
        String peerNickName = entity.getPeerNickName();
        if (peerNickName != null) {
            stmt.bindString(2, peerNickName);
        }
 
        String peerHeadUrl = entity.getPeerHeadUrl();
        if (peerHeadUrl != null) {
            stmt.bindString(3, peerHeadUrl);
        }
 
        String peerArea = entity.getPeerArea();
        if (peerArea != null) {
            stmt.bindString(4, peerArea);
        }
        stmt.bindLong(5, entity.getPeerSex());
        stmt.bindLong(6, entity.getPeerClass());
        stmt.bindLong(7, entity.getPeerAge());
 
        String lastMsg = entity.getLastMsg();
        if (lastMsg != null) {
            stmt.bindString(8, lastMsg);
        }
        // getLastTime and getUnreadMessageNum return a boxed Long that is unboxed here; the
        // primitive fields behind them mean it is never null.
        stmt.bindLong(9, entity.getLastTime());
        stmt.bindLong(10, entity.getUnreadMessageNum());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(11, userId);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement version, for the raw Android statement; the
     * two must stay identical or rows written by the two paths would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IMConversation entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPeer());
 
        String peerNickName = entity.getPeerNickName();
        if (peerNickName != null) {
            stmt.bindString(2, peerNickName);
        }
 
        String peerHeadUrl = entity.getPeerHeadUrl();
        if (peerHeadUrl != null) {
            stmt.bindString(3, peerHeadUrl);
        }
 
        String peerArea = entity.getPeerArea();
        if (peerArea != null) {
            stmt.bindString(4, peerArea);
        }
        stmt.bindLong(5, entity.getPeerSex());
        stmt.bindLong(6, entity.getPeerClass());
        stmt.bindLong(7, entity.getPeerAge());
 
        String lastMsg = entity.getLastMsg();
        if (lastMsg != null) {
            stmt.bindString(8, lastMsg);
        }
        stmt.bindLong(9, entity.getLastTime());
        stmt.bindLong(10, entity.getUnreadMessageNum());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(11, userId);
        }
    }

    /**
     * The key is the first column of this entity's block in the cursor; offset lets that block
     * start after other columns, as in a joined query.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public IMConversation readEntity(Cursor cursor, int offset) {
        // TEXT columns are checked with isNull so a stored NULL comes back as null, while NOT NULL
        // integer columns are read directly.
        IMConversation entity = new IMConversation(
            cursor.getLong(offset + 0), // peer
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // peerNickName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // peerHeadUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // peerArea
            cursor.getInt(offset + 4), // peerSex
            cursor.getInt(offset + 5), // peerClass
            cursor.getInt(offset + 6), // peerAge
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lastMsg
            cursor.getLong(offset + 8), // lastTime
            cursor.getLong(offset + 9), // unreadMessageNum
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // userId
        );
        return entity;
    }
     
    /**
     * Refreshes an existing instance in place from the current row, overwriting every field
     * including userId.
     */
    @Override
    public void readEntity(Cursor cursor, IMConversation entity, int offset) {
        entity.setPeer(cursor.getLong(offset + 0));
        entity.setPeerNickName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPeerHeadUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPeerArea(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPeerSex(cursor.getInt(offset + 4));
        entity.setPeerClass(cursor.getInt(offset + 5));
        entity.setPeerAge(cursor.getInt(offset + 6));
        entity.setLastMsg(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLastTime(cursor.getLong(offset + 8));
        entity.setUnreadMessageNum(cursor.getLong(offset + 9));
        entity.setUserId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /**
     * Called after an insert with SQLite's row id; because _id is the rowid, this equals the peer
     * that was bound, and it is written back into the entity.
     */
    @Override
    protected final Long updateKeyAfterInsert(IMConversation entity, long rowId) {
        entity.setPeer(rowId);
        return rowId;
    }
    
    /**
     * Returns the boxed peer; a null entity yields null, while an unset peer yields 0, which still
     * counts as a key.
     */
    @Override
    public Long getKey(IMConversation entity) {
        if(entity != null) {
            return entity.getPeer();
        } else {
            return null;
        }
    }

    /**
     * A primitive long key has no unset state to detect, so this check is not supported and always
     * throws UnsupportedOperationException.
     */
    @Override
    public boolean hasKey(IMConversation entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity IMConversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag maps peer to _id; each Property's ordinal equals its
         * cursor offset and its bind index minus one.
         */
        public final static Property Peer = new Property(0, long.class, "peer", true, "_id");
        public final static Property PeerNickName = new Property(1, String.class, "peerNickName", false, "PEER_NICK_NAME");
        public final static Property PeerHeadUrl = new Property(2, String.class, "peerHeadUrl", false, "PEER_HEAD_URL");
        public final static Property PeerArea = new Property(3, String.class, "peerArea", false, "PEER_AREA");
        public final static Property PeerSex = new Property(4, int.class, "peerSex", false, "PEER_SEX");
        public final static Property PeerClass = new Property(5, int.class, "peerClass", false, "PEER_CLASS");
        public final static Property PeerAge = new Property(6, int.class, "peerAge", false, "PEER_AGE");
        public final static Property LastMsg = new Property(7, String.class, "lastMsg", false, "LAST_MSG");
        public final static Property LastTime = new Property(8, long.class, "lastTime", false, "LAST_TIME");
        public final static Property UnreadMessageNum = new Property(9, long.class, "unreadMessageNum", false, "UNREAD_MESSAGE_NUM");
        public final static Property UserId = new Property(10, String.class, "userId", false, "USER_ID");
    }

}
