package de.talnolor.data;

import androidx.room.d;
import androidx.room.i;

import de.talnolor.shortcuts.ShortcutDao;
import de.talnolor.shortcuts.ShortcutDaoImpl;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile is required by the double-checked locking in getShortcutDao.
     */
    private volatile ShortcutDao shortcutDao;

    @Override
    protected androidx.sqlite.db.c b(androidx.room.a_2 configuration) {
        // The first hash string is the same literal that ShortcutDatabaseCallback writes into
        // room_master_table, so change both together. The callback gets version 1.
        i _openCallback = new i(configuration, new ShortcutDatabaseCallback(this, 1), "c340ca227bb0fccfedbe9ba9223069dc", "bedb3ab7fbdb817f678607ec5194cb37");
        final androidx.sqlite.db.c.b _sqliteConfig = androidx.sqlite.db.c.b.a(configuration.b).a(configuration.c).a(_openCallback).a();
        final androidx.sqlite.db.c _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected d c() {
        // The table name must match the one created in ShortcutDatabaseCallback.
        return new d(this, "ShortcutCandidate");
    }

    @Override
    public ShortcutDao getShortcutDao() {
        // Fast path without locking. The second null check inside the lock stops two threads from
        // creating separate DAOs.
        if (shortcutDao != null) {
            return shortcutDao;
        } else {
            synchronized(this) {
                if(shortcutDao == null) {
                    shortcutDao = new ShortcutDaoImpl(this);
                }
                return shortcutDao;
            }
        }
    }
}
