/*
 * Keeps Hawk's stored texts as rows of a single key/value table, opened on demand through
 * SQLiteOpenHelper. A single write replaces any row with the same key. The batch put and the
 * multi-key remove each run inside one transaction, so their changes commit together or not at
 * all. get returns the raw stored text and leaves decoding to its caller.
 */
package com.ws.base.hawk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import java.util.List;

/**
 * Storage in one SQLite table (key TEXT PRIMARY KEY, value TEXT). Values are the texts Hawk
 * builds; every statement takes its values as parameters.
 */
final class SqliteStorage implements Storage {

    private static final String DB_NAME = "hawk.db";
    /**
     * Raising this number makes onUpgrade drop the table, discarding every stored value.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE = "hawk";
    private static final String COLUMN_KEY = "key";
    private static final String COLUMN_VALUE = "value";

    private final SQLiteOpenHelper helper;

    SqliteStorage(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_KEY + " TEXT PRIMARY KEY, "
                        + COLUMN_VALUE + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE);
                onCreate(db);
            }
        };
    }

    @Override
    public <T> boolean put(String key, T value) {
        return insert(helper.getWritableDatabase(), key, value);
    }

    private boolean insert(SQLiteDatabase db, String key, Object value) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_KEY, key);
        values.put(COLUMN_VALUE, value == null ? null : value.toString());
        // CONFLICT_REPLACE turns a second put of the same key into an overwrite instead of a
        // primary-key failure. insertWithOnConflict returns -1 on error, which becomes false.
        return db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T get(String key) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{COLUMN_VALUE},
                COLUMN_KEY + " = ?", new String[]{key}, null, null, null);
        try {
            // The value read is always a String, so T must be a type a String can be assigned to,
            // or the caller gets a ClassCastException where it uses the result. The finally block
            // closes the cursor even if reading fails.
            return cursor.moveToFirst() ? (T) cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public boolean contains(String key) {
        // Counts matching rows; the primary key allows at most one, so the count is 0 or 1.
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), TABLE,
                COLUMN_KEY + " = ?", new String[]{key}) > 0;
    }

    @Override
    public boolean remove(String key) {
        helper.getWritableDatabase().delete(TABLE, COLUMN_KEY + " = ?", new String[]{key});
        return true;
    }

    @Override
    public boolean remove(String... keys) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (String key : keys) {
                db.delete(TABLE, COLUMN_KEY + " = ?", new String[]{key});
            }
            // Reached only if every delete succeeded; an exception skips it, and endTransaction
            // then rolls back the deletes already done.
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public boolean clear() {
        helper.getWritableDatabase().delete(TABLE, null, null);
        return true;
    }

    @Override
    public long count() {
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), TABLE);
    }

    @Override
    public boolean put(List<Pair<String, ?>> items) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Pair<String, ?> item : items) {
                // Returning false here skips setTransactionSuccessful, so endTransaction undoes
                // the whole batch. With three items where the third fails, the first two are not
                // kept either.
                if (!insert(db, item.first, item.second)) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }
}
