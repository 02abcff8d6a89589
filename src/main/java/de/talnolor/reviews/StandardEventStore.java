package de.talnolor.reviews;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.talnolor.app.AppConfig;
import de.talnolor.utils.AppUtils;

import java.util.Locale;

/**
 * Drops events while the current version has already been prompted, unless the update check is
 * disabled.
 */
public class StandardEventStore extends EventStore {
    @Override
    public boolean shouldStore(ContentValues data, SQLiteDatabase database) {
        // evaluate if we should insert new data.
        // - we only care about events in the current app version - to test this, search for
        //   any entries of prompts in the current app version and, if those exist, ignore this event.

        boolean newEventNeeded = AppConfig.getInstance().getBooleanOption("SMARTREVIEW_DISABLE_UPDATE_CHECK", false);
        if (!newEventNeeded) {
            boolean promptedInCurrentVersion = false;
            try (Cursor promptHistory = database.rawQuery(String.format(Locale.US,
                    "SELECT max(%1$s) AS lastPromptVersion FROM %2$s",
                    "appversion",
                    "FeedbackPromptLog"), null)) {
                // With an empty log, max() returns NULL, and getInt reads it as 0.
                promptedInCurrentVersion = promptHistory.moveToFirst() && promptHistory.getInt(promptHistory.getColumnIndexOrThrow("lastPromptVersion")) == AppUtils.getVersionCode();
            } catch (IllegalArgumentException iae) {
                // evaluation failed. This isn't crucial, but at least log it.
                if (AppUtils.isDebugBuild()) {
                    Log.e("StandardSmaReStoManager", "Error checking shouldStoreEvent()!", iae);
                }
            }
            // Only IllegalArgumentException is caught here; on that error the event is stored.
            newEventNeeded = !promptedInCurrentVersion;
        }

        return newEventNeeded;
    }

    @Override
    public void clear(SQLiteDatabase database) {
        // Only trigger events are removed; the prompt log is kept for the version checks.
        database.execSQL("DELETE FROM triggerevents");
    }
}
