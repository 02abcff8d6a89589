/*
 * Binds a contact's uid to a DELETE statement so that EmergencyContactDaoImpl.delete removes rows
 * by id. The other fields are ignored, and a uid with no matching row deletes nothing.
 */
package de.talnolor.emergencycontact.storage.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class EmergencyContactDeletionAdapter
extends EntityDeletionOrUpdateAdapter<EmergencyContact> {
    final EmergencyContactDaoImpl dao;

    EmergencyContactDeletionAdapter(EmergencyContactDaoImpl emergencyContactDaoImpl, RoomDatabase database) {
        super(database);
        this.dao = emergencyContactDaoImpl;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, EmergencyContact emergencyContact) {
        statement.bindLong(1, emergencyContact.getUid());
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `emergency_contact` WHERE `uid` = ?";
    }
}
