/*
 * Backs AppDatabase with Room: it builds the SQLite open helper around ShortcutDatabaseCallback,
 * tracks changes to the single ShortcutCandidate table and hands out one ShortcutDaoImpl. When the
 * database opens, the callback calls open(), which stores the connection and starts invalidation
 * tracking. It also calls callbacks() to forward create and open events to the registered Room
 * callbacks.
 */
package de.talnolor.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import de.talnolor.shortcuts.ShortcutDao;
import de.talnolor.shortcuts.ShortcutDaoImpl;

import java.util.List;

public final class AppDatabase_Impl extends AppDatabase {
    private volatile ShortcutDao shortcutDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The first hash string is the same one that createAllTables writes into
        // room_master_table, so the two must change together.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new ShortcutDatabaseCallback(this, 1), "c340ca227bb0fccfedbe9ba9223069dc", "bedb3ab7fbdb817f678607ec5194cb37");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "ShortcutCandidate");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `ShortcutCandidate`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full WAL checkpoint and VACUUM shrink the file after the delete; VACUUM runs
            // only outside an open transaction because SQLite rejects it inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    List<RoomDatabase.Callback> callbacks() {
        return mCallbacks;
    }

    void open(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    @Override
    public ShortcutDao getShortcutDao() {
        // Double-checked locking: the volatile field lets this unlocked read see only a fully
        // built DAO, and the second check under the lock stops a second instance.
        if (shortcutDao != null) {
            return shortcutDao;
        } else {
            synchronized(this) {
                if(shortcutDao == null) {
                    shortcutDao = new ShortcutDaoImpl(this);
                }
                return shortcutDao;
            }
        }
    }
}
