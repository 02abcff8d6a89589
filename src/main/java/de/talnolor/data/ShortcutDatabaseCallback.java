package de.talnolor.data;

import androidx.room.i;
import androidx.sqlite.db.b;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds the create, drop and validation steps for the ShortcutCandidate table. The version comes
 * from AppDatabase_Impl, which passes 1.
 */
class ShortcutDatabaseCallback extends i.a {
    final AppDatabase_Impl database;

    ShortcutDatabaseCallback(AppDatabase_Impl db, int version) {
        super(version);
        this.database = db;
    }

    @Override
    public void b(b _db) {
        // systemId is the primary key. payload and lastUsage are the only nullable columns.
        _db.c("CREATE TABLE IF NOT EXISTS `ShortcutCandidate` (`systemId` TEXT NOT NULL, `type` TEXT NOT NULL, `key` TEXT NOT NULL, `payload` TEXT, `registered` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `lastUsage` INTEGER, PRIMARY KEY(`systemId`))");
        // Forbids two rows with the same (type, key) pair. Without IF NOT EXISTS, this fails if
        // the index already exists.
        _db.c("CREATE UNIQUE INDEX `index_ShortcutCandidate_type_key` ON `ShortcutCandidate` (`type`, `key`)");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the hash. The literal is the same as the first hash in AppDatabase_Impl,
        // so change both together.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c340ca227bb0fccfedbe9ba9223069dc\")");
    }

    @Override
    public void a(b _db) {
        // Drops every stored shortcut candidate.
        _db.c("DROP TABLE IF EXISTS `ShortcutCandidate`");
    }

    @Override
    protected void d(b _db) {
        if (database.c_3 != null) {
            for (int _i = 0, _size = database.c_3.size(); _i < _size; _i++) {
                database.c_3.get(_i);
            }
        }
    }

    @Override
    public void c(b _db) {
        database.a_4 = _db;
        database.a(_db);
        if (database.c_3 != null) {
            for (int _i = 0, _size = database.c_3.size(); _i < _size; _i++) {
                database.c_3.get(_i);
            }
        }
    }

    @Override
    protected void e(b _db) {
        // Mirrors the CREATE statements above: seven columns, NOT NULL as true, systemId at
        // primary-key position 1, no foreign keys, and one unique index on (type, key).
        final HashMap<String, androidx.room.a.b.a> _columnsShortcutCandidate = new HashMap<String, androidx.room.a.b.a>(7);
        _columnsShortcutCandidate.put("systemId", new androidx.room.a.b.a("systemId", "TEXT", true, 1));
        _columnsShortcutCandidate.put("type", new androidx.room.a.b.a("type", "TEXT", true, 0));
        _columnsShortcutCandidate.put("key", new androidx.room.a.b.a("key", "TEXT", true, 0));
        _columnsShortcutCandidate.put("payload", new androidx.room.a.b.a("payload", "TEXT", false, 0));
        _columnsShortcutCandidate.put("registered", new androidx.room.a.b.a("registered", "INTEGER", true, 0));
        _columnsShortcutCandidate.put("priority", new androidx.room.a.b.a("priority", "INTEGER", true, 0));
        _columnsShortcutCandidate.put("lastUsage", new androidx.room.a.b.a("lastUsage", "INTEGER", false, 0));
        final HashSet<androidx.room.a.b.b_2> _foreignKeysShortcutCandidate = new HashSet<androidx.room.a.b.b_2>(0);
        final HashSet<androidx.room.a.b.d> _indicesShortcutCandidate = new HashSet<androidx.room.a.b.d>(1);
        _indicesShortcutCandidate.add(new androidx.room.a.b.d("index_ShortcutCandidate_type_key", true, Arrays.asList("type", "key")));
        final androidx.room.a.b _infoShortcutCandidate = new androidx.room.a.b("ShortcutCandidate", _columnsShortcutCandidate, _foreignKeysShortcutCandidate, _indicesShortcutCandidate);
        final androidx.room.a.b _existingShortcutCandidate = androidx.room.a.b.a(_db, "ShortcutCandidate");
        // Any difference between the expected description and the one built from _db throws, and
        // the message lists both.
        if (!_infoShortcutCandidate.equals(_existingShortcutCandidate)) {
            throw new IllegalStateException("Migration didn't properly handle ShortcutCandidate(de.talnolor.shortcuts.ShortcutCandidate).\n"
                    + " Expected:\n" + _infoShortcutCandidate + "\n"
                    + " Found:\n" + _existingShortcutCandidate);
        }
    }
}
