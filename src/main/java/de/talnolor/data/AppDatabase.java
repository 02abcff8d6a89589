package de.talnolor.data;

import android.content.Context;

import androidx.room.f;
import androidx.room.g;

import de.talnolor.shortcuts.ShortcutDao;

public abstract class AppDatabase extends g {
    private static AppDatabase instance;

    /**
     * synchronized so that concurrent first calls create only one instance. The application
     * context is passed, so the singleton never holds the caller's own context.
     */
    public static synchronized AppDatabase getInstance(Context appContext) {
        if (instance == null) {
            instance = (AppDatabase) f.a(appContext.getApplicationContext(), AppDatabase.class, "haf-room-database").a();
        }
        return instance;
    }

    public abstract ShortcutDao getShortcutDao();
}
