/*
 * Turns the DAO's SELECT into a self-refreshing list. ComputableLiveData runs compute on the given
 * executor, and compute reads every row into new EmergencyContact objects. The table observer
 * calls invalidate after writes, so the query runs again and observers receive the new list.
 */
package de.talnolor.emergencycontact.storage.room;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

class EmergencyContactsLiveData
extends ComputableLiveData {
    private InvalidationTracker.Observer observer;
    final EmergencyContactDaoImpl dao;
    final RoomSQLiteQuery query;

    EmergencyContactsLiveData(EmergencyContactDaoImpl emergencyContactDaoImpl, Executor executor, RoomSQLiteQuery statement) {
        super(executor);
        this.dao = emergencyContactDaoImpl;
        this.query = statement;
    }

    @Override
    protected Object compute() {
        return this.queryEntities();
    }

    protected List<EmergencyContact> queryEntities() {
        // The observer is registered only on the first computation. The weak registration lets
        // this object be collected while the tracker still holds the entry.
        if (this.observer == null) {
            this.observer = new EmergencyContactTableObserver(this, "emergency_contact");
            this.dao.database.getInvalidationTracker().addWeakObserver(this.observer);
        }
        Cursor cursor = this.dao.database.query(this.query);
        try {
            int uidIndex = cursor.getColumnIndexOrThrow("uid");
            int phoneNumberIndex = cursor.getColumnIndexOrThrow("phone_number");
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            int bitmapStorageIdIndex = cursor.getColumnIndexOrThrow("bitmap_storage_id");
            // Column positions are looked up by name once, before the loop, and a missing column
            // throws IllegalArgumentException.
            ArrayList<EmergencyContact> arrayList = new ArrayList<EmergencyContact>(cursor.getCount());
            while (cursor.moveToNext()) {
                String phoneNumber = cursor.getString(phoneNumberIndex);
                String name = cursor.getString(nameIndex);
                int bitmapStorageId = cursor.getInt(bitmapStorageIdIndex);
                // Only the storage id is read back, so the Drawable stays null, and uid is set
                // after construction.
                EmergencyContact emergencyContact = new EmergencyContact(name, phoneNumber, bitmapStorageId);
                emergencyContact.setUid(cursor.getInt(uidIndex));
                arrayList.add(emergencyContact);
            }
            return arrayList;
        } finally {
            // Closing in finally frees the cursor even when a column lookup or read throws.
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // Returns the pooled query to RoomSQLiteQuery when this object is garbage collected.
        this.query.release();
    }
}
