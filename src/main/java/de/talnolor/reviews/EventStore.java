package de.talnolor.reviews;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Decides which trigger events are kept, and wipes them after a prompt.
 */
public abstract class EventStore {
    /**
     * Evaluate whether the pass-in event should be stored in the database, e.g. for further
     * evaluation whether to show the review dialog.
     *
     * @param data     a set of values to be inserted into the database, e.g. the event type and
     *                 timestamp.
     * @param database the database to manipulate.
     * @return {@code true} if the event should be stored, {@code false} if not.
     */
    public abstract boolean shouldStore(ContentValues data, SQLiteDatabase database);

    /**
     * Called when the user has been prompted for a review, so that new evaluations of whether to
     * prompt the user again start anew.
     *
     * @param database the database to manipulate.
     */
    public abstract void clear(SQLiteDatabase database);

    /**
     * Used when reviews are disabled: nothing is stored, so clear has nothing to remove.
     */
    static final class NoOpEventStore extends EventStore {
        @Override
        public boolean shouldStore(ContentValues data, SQLiteDatabase database) {
            return false;
        }

        @Override
        public void clear(SQLiteDatabase database) {
            // not deleting anything because events weren't stored in the first place.
        }
    }
}
