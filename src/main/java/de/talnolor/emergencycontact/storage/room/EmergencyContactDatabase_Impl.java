package de.talnolor.emergencycontact.storage.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class EmergencyContactDatabase_Impl extends EmergencyContactDatabase {
    private volatile EmergencyContactDao dao;

    @Override
    protected SupportSQLiteOpenHelper b(DatabaseConfiguration configuration) {
        // These two hash strings must match the identity hash that the open callback writes into
        // room_master_table. They tie the stored schema to this code.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new EmergencyContactOpenCallback(this, 1), "a51ff89a282afc6866ec02b9bb012dec", "0392ba33ea7b1bdac855aa5ee0e36eec");
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.b);
        builder.name(configuration.c);
        builder.callback(openHelper);
        return configuration.a.create(builder.build());
    }

    @Override
    protected InvalidationTracker c() {
        // Only the emergency_contact table is tracked.
        return new InvalidationTracker(this, "emergency_contact");
    }

    /**
     * The lock is taken only while the DAO is still null. The volatile field makes a DAO built by
     * one thread visible to others, and the second check keeps it to a single instance.
     */
    @Override
    public EmergencyContactDao getEmergencyContactDao() {
        EmergencyContactDao emergencyContactDao;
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
