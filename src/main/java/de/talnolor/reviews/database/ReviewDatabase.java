/*
 * Opens a SQLite database file at schema version 1 and, on first creation, builds two tables: one
 * logging trigger events with a timestamp, an event type and an app version, and one logging
 * feedback prompts by timestamp and app version.
 */
package de.talnolor.reviews.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.talnolor.reviews.EventStore;

public class ReviewDatabase extends SQLiteOpenHelper {

    private final EventStore reviewStore;

    public ReviewDatabase(Context context, EventStore reviewStore) {
        super(context, "smartreview.db", null, 1);
        this.reviewStore = reviewStore;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (db.isReadOnly()) { }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE triggerevents (" +
                "_id INTEGER PRIMARY KEY," +
                "timestamp INTEGER," +
                "eventtype INTEGER," +
                "appversion INTEGER " +
                ")");
        // The timestamp is the primary key here, so two prompt rows with the same timestamp cannot
        // both be stored.
        db.execSQL("CREATE TABLE FeedbackPromptLog (" +
                "timestamp INTEGER PRIMARY KEY," +
                "appversion INTEGER " +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
}
