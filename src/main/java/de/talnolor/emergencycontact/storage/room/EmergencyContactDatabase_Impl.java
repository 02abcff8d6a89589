/*
 * Concrete Room database for the single emergency_contact table. Room calls createOpenHelper and
 * createInvalidationTracker while initialising. The open helper routes schema creation, opening
 * and validation through EmergencyContactOpenCallback, whose onOpen calls back into open() here,
 * so the invalidation tracker is attached to the live connection. The DAO is created once on
 * demand and shared.
 */
package de.talnolor.emergencycontact.storage.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;

public final class EmergencyContactDatabase_Impl extends EmergencyContactDatabase {
    private volatile EmergencyContactDao dao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Uses schema version 1. RoomOpenHelper checks the two hash strings against
        // room_master_table, and the first is the one createAllTables writes.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new EmergencyContactOpenCallback(this, 1), "a51ff89a282afc6866ec02b9bb012dec", "0392ba33ea7b1bdac855aa5ee0e36eec");
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(openHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "emergency_contact");
    }

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread, since the delete, checkpoint and VACUUM all block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `emergency_contact`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the delete commits, a full WAL checkpoint and VACUUM reclaim the space. VACUUM
            // is skipped while an outer transaction is still open, because SQLite cannot vacuum
            // inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Exposes the base class's callback list to EmergencyContactOpenCallback in this package.
     */
    List<RoomDatabase.Callback> callbacks() {
        return mCallbacks;
    }

    void open(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    @Override
    public EmergencyContactDao getEmergencyContactDao() {
        EmergencyContactDao emergencyContactDao;
        // Uses double-checked creation. The volatile field lets the unlocked read see a fully
        // built DAO, and the second check inside the lock ensures only one EmergencyContactDaoImpl
        // is ever made.
        if (this.dao != null) {
            return this.dao;
        }
        synchronized (this) {
            if (this.dao == null) {
                this.dao = new EmergencyContactDaoImpl(this);
            }
            emergencyContactDao = this.dao;
        }
        return emergencyContactDao;
    }
}
