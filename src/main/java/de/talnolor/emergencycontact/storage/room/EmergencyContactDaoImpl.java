/*
 * Implements the contact DAO on a RoomDatabase by pairing each write method with a statement
 * adapter and wrapping it in a transaction. getAll builds a fresh SELECT and hands it to
 * EmergencyContactsLiveData, which runs it on the database's query executor and runs it again
 * whenever the table is invalidated.
 */
package de.talnolor.emergencycontact.storage.room;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.List;

public final class EmergencyContactDaoImpl
implements EmergencyContactDao {
    /**
     * Package-visible so EmergencyContactsLiveData can query through it and register its table
     * observer with its invalidation tracker.
     */
    final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter deletionAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public EmergencyContactDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EmergencyContactInsertionAdapter(this, database);
        this.deletionAdapter = new EmergencyContactDeletionAdapter(this, database);
        this.updateAdapter = new EmergencyContactUpdateAdapter(this, database);
    }

    @Override
    public void insert(EmergencyContact ... emergencyContactArray) {
        // The whole batch runs in one transaction. If the adapter throws, setTransactionSuccessful
        // is skipped and endTransaction rolls every row back. An empty array commits an empty
        // transaction.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(emergencyContactArray);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(EmergencyContact ... emergencyContactArray) {
        this.database.beginTransaction();
        try {
            // handleMultiple runs the UPDATE once per contact, matching on uid, and the count of
            // changed rows it returns is dropped.
            this.updateAdapter.handleMultiple(emergencyContactArray);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(EmergencyContact ... emergencyContactArray) {
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handleMultiple(emergencyContactArray);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData<List<EmergencyContact>> getAll() {
        // Each call acquires a new pooled query with zero bind arguments and builds a new
        // LiveData, so two calls yield two independent objects that each run their own query.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM emergency_contact", 0);
        return new EmergencyContactsLiveData(this, this.database.getQueryExecutor(), statement).getLiveData();
    }
}
