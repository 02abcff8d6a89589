/*
 * Supplies the schema steps RoomOpenHelper calls while opening the database file. These create or
 * drop the emergency_contact table, forward create and open events to the database's registered
 * callbacks, and check after a migration that the table on disk matches the expected column
 * layout.
 */
package de.talnolor.emergencycontact.storage.room;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

class EmergencyContactOpenCallback
extends RoomOpenHelper.Delegate {
    final EmergencyContactDatabase_Impl database;

    EmergencyContactOpenCallback(EmergencyContactDatabase_Impl emergencyContactDatabase_Impl, int version) {
        super(version);
        this.database = emergencyContactDatabase_Impl;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // uid is the AUTOINCREMENT primary key, and the other three columns are NOT NULL, so every
        // stored contact has a phone number and a name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `emergency_contact` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `phone_number` TEXT NOT NULL, `name` TEXT NOT NULL, `bitmap_storage_id` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 of room_master_table records the schema hash that RoomOpenHelper compares on
        // later opens with the one passed in EmergencyContactDatabase_Impl.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a51ff89a282afc6866ec02b9bb012dec\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `emergency_contact`");
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase db) {
        // The callback list is checked for null before its size is read, and callbacks run in list
        // order.
        if (this.database.callbacks() != null) {
            int size = this.database.callbacks().size();
            for (int index = 0; index < size; ++index) {
                this.database.callbacks().get(index).onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // open() runs first, so the database handle and invalidation tracker are set before
        // registered callbacks see the connection.
        this.database.open(db);
        if (this.database.callbacks() != null) {
            int size = this.database.callbacks().size();
            for (int index = 0; index < size; ++index) {
                this.database.callbacks().get(index).onOpen(db);
            }
        }
    }

    @Override
    protected void validateMigration(SupportSQLiteDatabase db) {
        HashMap<String, TableInfo.Column> columns = new HashMap<String, TableInfo.Column>(4);
        // Each Column takes a name, a type, a notNull flag and a primary key position. Position 1
        // marks uid as the first key column, and 0 marks the other columns as not part of the key.
        columns.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        columns.put("phone_number", new TableInfo.Column("phone_number", "TEXT", true, 0));
        columns.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        columns.put("bitmap_storage_id", new TableInfo.Column("bitmap_storage_id", "INTEGER", true, 0));
        HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> indices = new HashSet<TableInfo.Index>(0);
        TableInfo expected = new TableInfo("emergency_contact", columns, foreignKeys, indices);
        TableInfo found = TableInfo.read(db, "emergency_contact");
        // Any difference in columns, types, nullability, keys or indices aborts opening, and the
        // message shows both layouts.
        if (!expected.equals(found)) {
            throw new IllegalStateException("Migration didn't properly handle emergency_contact(de.talnolor.emergencycontact.storage.room.EmergencyContact).\n Expected:\n" + expected + "\n" + " Found:\n" + found);
        }
    }
}
