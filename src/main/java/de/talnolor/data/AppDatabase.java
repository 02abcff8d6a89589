/*
 * Holds one lazily built Room database per process, named "haf-room-database", and exposes its
 * shortcut DAO; the synchronized getInstance lets concurrent first callers build only one
 * instance.
 */
package de.talnolor.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import de.talnolor.shortcuts.ShortcutDao;

public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    public static synchronized AppDatabase getInstance(Context appContext) {
        if (instance == null) {
            // Using the application context means the singleton keeps no reference to the caller's
            // activity.
            instance = Room.databaseBuilder(appContext.getApplicationContext(), AppDatabase.class, "haf-room-database").build();
        }
        return instance;
    }

    public abstract ShortcutDao getShortcutDao();
}
