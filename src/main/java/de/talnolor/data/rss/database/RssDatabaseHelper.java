/*
 * Creates the SQLite schema of three tables (images, channels and items, where channels and items
 * reference images and items reference channels) and migrates older schemas to version 4.
 * getInstance hands out one shared helper. onCreate builds the full current schema and onUpgrade
 * adds columns step by step. onDowngrade reuses onUpgrade, which drops and rebuilds all tables
 * when the step-by-step path does not apply.
 */
package de.talnolor.data.rss.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper class for generating and upgrading the database for rss feeds.
 */

public class RssDatabaseHelper extends SQLiteOpenHelper {

    /**
     * If this is raised without a matching branch in onUpgrade, the else branch there drops all
     * feed tables, since oldVersion would then be above 3.
     */
    private static final int DATABASE_VERSION = 4;
    protected static final String DATABASE_NAME = "rss.db";
    private static RssDatabaseHelper instance;

    private RssDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so that concurrent first calls create only one helper; the application context
     * is stored so the singleton does not keep a shorter-lived context such as an activity.
     */
    public static synchronized RssDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RssDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE images (_id TEXT PRIMARY KEY,url TEXT,external_url TEXT,data BLOB)");
        db.execSQL("CREATE TABLE rsschannels (id TEXT PRIMARY KEY,name TEXT NOT NULL,link TEXT,url TEXT NOT NULL,subscribable INTEGER DEFAULT 0,automatic_display INTEGER DEFAULT 0,description TEXT,pubdate INTEGER,list_position INTEGER DEFAULT 1,icon INTEGER,pushId TEXT,hasUnread INTEGER DEFAULT 0,autoSubscribed INTEGER DEFAULT 0,hasSubscribed INTEGER DEFAULT 0,FOREIGN KEY(icon) REFERENCES images(_id))");
        db.execSQL("CREATE TABLE rssitems (guid TEXT PRIMARY KEY,channel TEXT NOT NULL,title TEXT,link TEXT,description TEXT,pubdate INTEGER,image INTEGER,category TEXT,read_date INTEGER DEFAULT -1,list_position INTEGER DEFAULT 1,FOREIGN KEY(channel) REFERENCES rsschannels(id),FOREIGN KEY(image) REFERENCES images(_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each check covers one version step, so an upgrade from 1 to 4 runs all of them in order:
        // link, then hasUnread, then the two subscription columns.
        if (oldVersion <= 1
                && newVersion >= 2) {
            db.execSQL("ALTER TABLE rsschannels ADD COLUMN link TEXT");
        }
        if (oldVersion <= 2
                && newVersion >= 3) {
            db.execSQL("ALTER TABLE rsschannels ADD COLUMN hasUnread INTEGER DEFAULT 0");
        }
        if (oldVersion <= 3
                && newVersion >= 4) {
            db.execSQL("ALTER TABLE rsschannels ADD COLUMN autoSubscribed INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE rsschannels ADD COLUMN hasSubscribed INTEGER DEFAULT 0");
        } else {
            db.execSQL("DROP TABLE IF EXISTS rssitems");
            db.execSQL("DROP TABLE IF EXISTS rsschannels");
            db.execSQL("DROP TABLE IF EXISTS images");
            onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }
}
