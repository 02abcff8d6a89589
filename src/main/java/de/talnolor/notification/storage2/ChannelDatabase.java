/*
 * Opens the SQLite file push.db through one shared helper. On first creation it builds a channels
 * table keyed by a text id, with name, type and subscription_types required and address, active,
 * language and options optional.
 */
package de.talnolor.notification.storage2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChannelDatabase extends SQLiteOpenHelper {

    /**
     * Everything starts at version 1
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Singleton
     */
    private static ChannelDatabase instance;

    public ChannelDatabase(Context context) {
        super(context, "push.db", null, DATABASE_VERSION);
    }

    /**
     * The instance keeps the application context, not the caller's, so the shared helper does not
     * hold on to an activity.
     */
    public static ChannelDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when push.db does not exist yet. SQLiteOpenHelper calls onUpgrade
        // only when DATABASE_VERSION exceeds the stored version, so a schema change here reaches
        // installed apps only with a version bump.
        String query = "CREATE TABLE channels ("
                + "id TEXT PRIMARY KEY,"
                + "name TEXT NOT NULL,"
                + "address TEXT,"
                + "active INTEGER,"
                + "type TEXT NOT NULL,"
                + "subscription_types TEXT NOT NULL,"
                + "language TEXT,"
                + "options TEXT)";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newversion) {

    }

}
