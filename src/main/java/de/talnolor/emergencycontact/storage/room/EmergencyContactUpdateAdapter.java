/*
 * Binds a contact to an UPDATE that rewrites every stored column of the row with the same uid,
 * used by EmergencyContactDaoImpl.update.
 */
package de.talnolor.emergencycontact.storage.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class EmergencyContactUpdateAdapter
extends EntityDeletionOrUpdateAdapter<EmergencyContact> {
    final EmergencyContactDaoImpl dao;

    EmergencyContactUpdateAdapter(EmergencyContactDaoImpl emergencyContactDaoImpl, RoomDatabase database) {
        super(database);
        this.dao = emergencyContactDaoImpl;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, EmergencyContact emergencyContact) {
        // The uid fills both the SET and the WHERE placeholder, so the id itself never changes. A
        // contact whose uid has no matching row updates nothing.
        statement.bindLong(1, emergencyContact.getUid());
        // A null phone number or name binds NULL, which violates the NOT NULL columns. OR ABORT
        // then fails the statement, and the DAO transaction rolls back.
        if (emergencyContact.getPhoneNumber() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, emergencyContact.getPhoneNumber());
        }
        if (emergencyContact.getName() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, emergencyContact.getName());
        }
        statement.bindLong(4, emergencyContact.getBitmapStorageId());
        statement.bindLong(5, emergencyContact.getUid());
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `emergency_contact` SET `uid` = ?,`phone_number` = ?,`name` = ?,`bitmap_storage_id` = ? WHERE `uid` = ?";
    }
}
