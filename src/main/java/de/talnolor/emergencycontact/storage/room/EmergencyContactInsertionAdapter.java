/*
 * Binds a contact's four stored columns to the INSERT OR REPLACE statement used by
 * EmergencyContactDaoImpl.insert.
 */
package de.talnolor.emergencycontact.storage.room;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class EmergencyContactInsertionAdapter
extends EntityInsertionAdapter<EmergencyContact> {
    final EmergencyContactDaoImpl dao;

    EmergencyContactInsertionAdapter(EmergencyContactDaoImpl emergencyContactDaoImpl, RoomDatabase database) {
        super(database);
        this.dao = emergencyContactDaoImpl;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, EmergencyContact emergencyContact) {
        statement.bindLong(1, emergencyContact.getUid());
        // A null phone number or name is bound as NULL. The NOT NULL columns reject it, so the
        // insert throws and the DAO transaction rolls back.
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
    }

    @Override
    public String createQuery() {
        // nullif turns uid 0 into NULL, so SQLite assigns the next AUTOINCREMENT id. For example,
        // a new contact with uid 0 gets id 1 in an empty table, while a nonzero uid such as 5
        // replaces row 5.
        return "INSERT OR REPLACE INTO `emergency_contact`(`uid`,`phone_number`,`name`,`bitmap_storage_id`) VALUES (nullif(?, 0),?,?,?)";
    }
}
