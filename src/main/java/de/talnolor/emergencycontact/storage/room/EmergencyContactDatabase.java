/*
 * Provides one process-wide Room database stored in the file emergency_contact_db and exposes its
 * contact DAO.
 */
package de.talnolor.emergencycontact.storage.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class EmergencyContactDatabase extends RoomDatabase {
    private static EmergencyContactDatabase instance;

    /**
     * Builds the database lazily on the first call using the application context, so a passed
     * Activity is not retained. Later calls return the same instance and ignore their context.
     */
    public static EmergencyContactDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), EmergencyContactDatabase.class, "emergency_contact_db").build();
        }
        return instance;
    }

    public abstract EmergencyContactDao getEmergencyContactDao();
}
