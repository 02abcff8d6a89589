/*
 * Defines the schema for the shortcut database: it creates and drops the ShortcutCandidate table
 * and records the schema hash. It forwards create and open events to the database's registered
 * callbacks, and after a migration it checks that the table matches the expected layout.
 * AppDatabase_Impl builds it with version 1 and owns the callback list it reads. onOpen calls
 * open() first so the connection and invalidation tracker are set before any listener sees the
 * open.
 */
package de.talnolor.data;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

class ShortcutDatabaseCallback extends RoomOpenHelper.Delegate {
    final AppDatabase_Impl database;

    ShortcutDatabaseCallback(AppDatabase_Impl db, int version) {
        super(version);
        this.database = db;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // systemId is the primary key; type, key, registered and priority are NOT NULL, while
        // payload and lastUsage may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ShortcutCandidate` (`systemId` TEXT NOT NULL, `type` TEXT NOT NULL, `key` TEXT NOT NULL, `payload` TEXT, `registered` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `lastUsage` INTEGER, PRIMARY KEY(`systemId`))");
        // No two rows may share the same type and key pair, so an insert with a duplicate pair
        // violates this unique index.
        _db.execSQL("CREATE UNIQUE INDEX `index_ShortcutCandidate_type_key` ON `ShortcutCandidate` (`type`, `key`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash that the open helper compares with the one passed in
        // AppDatabase_Impl; the two strings must stay identical.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c340ca227bb0fccfedbe9ba9223069dc\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ShortcutCandidate`");
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase _db) {
        // Guards against a null callback list before iterating; the size is read once per loop.
        if (database.callbacks() != null) {
            for (int _i = 0, _size = database.callbacks().size(); _i < _size; _i++) {
                database.callbacks().get(_i).onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // This must come before the listeners run so that the database already has its connection
        // and invalidation tracker when they are notified.
        database.open(_db);
        if (database.callbacks() != null) {
            for (int _i = 0, _size = database.callbacks().size(); _i < _size; _i++) {
                database.callbacks().get(_i).onOpen(_db);
            }
        }
    }

    @Override
    protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsShortcutCandidate = new HashMap<String, TableInfo.Column>(7);
        // The last argument is the primary-key position: 1 for systemId and 0 for every column
        // outside the key.
        _columnsShortcutCandidate.put("systemId", new TableInfo.Column("systemId", "TEXT", true, 1));
        _columnsShortcutCandidate.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsShortcutCandidate.put("key", new TableInfo.Column("key", "TEXT", true, 0));
        _columnsShortcutCandidate.put("payload", new TableInfo.Column("payload", "TEXT", false, 0));
        _columnsShortcutCandidate.put("registered", new TableInfo.Column("registered", "INTEGER", true, 0));
        _columnsShortcutCandidate.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0));
        _columnsShortcutCandidate.put("lastUsage", new TableInfo.Column("lastUsage", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShortcutCandidate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShortcutCandidate = new HashSet<TableInfo.Index>(1);
        _indicesShortcutCandidate.add(new TableInfo.Index("index_ShortcutCandidate_type_key", true, Arrays.asList("type", "key")));
        final TableInfo _infoShortcutCandidate = new TableInfo("ShortcutCandidate", _columnsShortcutCandidate, _foreignKeysShortcutCandidate, _indicesShortcutCandidate);
        final TableInfo _existingShortcutCandidate = TableInfo.read(_db, "ShortcutCandidate");
        // Any difference in columns, types, nullability, foreign keys or the unique index fails
        // the comparison and aborts with both layouts in the message.
        if (!_infoShortcutCandidate.equals(_existingShortcutCandidate)) {
            throw new IllegalStateException("Migration didn't properly handle ShortcutCandidate(de.talnolor.shortcuts.ShortcutCandidate).\n"
                    + " Expected:\n" + _infoShortcutCandidate + "\n"
                    + " Found:\n" + _existingShortcutCandidate);
        }
    }
}
