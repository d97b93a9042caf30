/*
 * greenDAO master for schema version 1: the create and drop helpers and the constructor list the
 * same three DAOs, and every session shares this master's database and DAO configs. OpenHelper
 * creates the tables when the database is first made. DevOpenHelper handles any version change by
 * dropping every table, so all stored rows are lost.
 */
package com.ws.wuse.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * greenDAO master of "IMCHAT_DB" (schema version 1): knows the three DAOs, creates their tables
 * and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes existing databases run onUpgrade; with DevOpenHelper that wipes the data.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates the tables of all DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        IMConversationDao.createTable(db, ifNotExists);
        IMUserRelationDao.createTable(db, ifNotExists);
        SensitiveWordDao.createTable(db, ifNotExists);
    }

    /** Drops the tables of all DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        IMConversationDao.dropTable(db, ifExists);
        IMUserRelationDao.dropTable(db, ifExists);
        SensitiveWordDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps a platform SQLiteDatabase in greenDAO's Database interface.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each DAO must be registered here so newSession can build it.
        registerDaoClass(IMConversationDao.class);
        registerDaoClass(IMUserRelationDao.class);
        registerDaoClass(SensitiveWordDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses a per-session identity scope, which caches loaded entities.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables when the database is made.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Plain CREATE without IF NOT EXISTS, which holds because onCreate runs only on a new
            // database.
            createAllTables(db, false);
        }
    }

    /**
     * For development: an upgrade drops all tables and makes them again.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops with IF EXISTS, so tables missing from the old schema do not fail the upgrade.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
