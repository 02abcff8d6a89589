package de.talnolor.reviews;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import de.talnolor.android.R;
import de.talnolor.reviews.database.ReviewDatabase;
import de.talnolor.reviews.view.SmartReviewView;
import de.talnolor.utils.AppUtils;

/**
 * Process-wide singleton that records review trigger events and prompt history in a SQLite
 * database.
 */
public class ReviewManager {
    private static ReviewManager instance;

    private final PromptRule promptRule = ReviewFactory.createPromptRule();
    private final EventStore eventStore = ReviewFactory.createEventStore();
    private SQLiteDatabase database;

    private ReviewManager(Context context) {
        // Opened once in the constructor; every later call uses this handle.
        database = new ReviewDatabase(context, eventStore).getWritableDatabase();
    }

    public static synchronized ReviewManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so that the singleton does not hold an Activity.
            instance = new ReviewManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Records a (special) event for the purpose of prompting the user to review the app
     *
     * @param eventType The kind of event to record
     */
    public void recordEvent(int eventType) {
        ContentValues data = new ContentValues();
        data.put("eventtype", eventType);
        data.put("timestamp", System.currentTimeMillis());
        data.put("appversion", AppUtils.getVersionCode());

        // The event store decides whether to keep the event; the no-op store always drops it.
        if (!database.isReadOnly() && eventStore.shouldStore(data, database)) {
            database.insert("triggerevents", null, data);
        }
    }

    /**
     * Evaluates if the pass-in rules have been met to prompt the user for a review.
     */
    public boolean shouldShowPrompt() {
        return database != null && promptRule.shouldPrompt(database, this);
    }

    /**
     * Call this if the user has been prompted for a review
     */
    public void recordPrompt() {
        // The events are cleared and the prompt is logged with the current version code, so the
        // version check in the rule and the store skips the rest of this version.
        if (!database.isReadOnly()) {
            // clear events in DB so the rules can be fulfilled anew in the future
            eventStore.clear(database);

            ContentValues data = new ContentValues();
            data.put("appversion", AppUtils.getVersionCode());
            data.put("timestamp", System.currentTimeMillis());
            database.insert("FeedbackPromptLog", null, data);
        }
    }

    /**
     * Static, so it needs no database. The optional listener is invoked on every dismissal.
     */
    public static void showReviewDialog(Context context, @Nullable DismissListener dismissListener) {
        SmartReviewView dialogView = (SmartReviewView) LayoutInflater.from(context).inflate(R.layout.haf_view_smart_review_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .setOnDismissListener(new OnDismissCallback(dismissListener))
                .create();

        // dismiss the dialog once the review view reaches its closed state.
        dialogView.setStateChangedListener(new DismissDialogOnState(dialog));

        dialog.show();
    }

    /**
     * Opens a mail client with the pre-configured feedback settings and device information in the
     * email body.
     */
    public static void sendFeedback(Context context) {
        new FeedbackMailer(context).send(context);
    }

    /**
     * Opens the Google Play page for the app.
     *
     * @param context A context instance to open the page with.
     */
    public static void openPlayStore(Context context) {
        AppUtils.openInPlayStore(context, context.getPackageName());
    }

    public interface FeedbackAction {
        /**
         * Sends feedback using the given context.
         */
        void send(Context context);
    }

    public interface DismissListener {
        /**
         * Called when the review dialog is dismissed.
         */
        void onDismissed();
    }
}
