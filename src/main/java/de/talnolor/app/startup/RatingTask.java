/*
 * Startup step that may ask the user to rate the app, at most once per process. While the user is
 * opted in, each start increments a stored counter. The dialog appears when that counter equals
 * the configured start count or a stored remind date has passed. The dialog is shown on the UI
 * thread, and its listeners save the user's choice and resume the chain.
 */
package de.talnolor.app.startup;

import de.talnolor.app.AppConfig;
import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.utils.AppUtils;

public class RatingTask extends StartupTask {

    /**
     * Static, so later runs in the same process skip the check and continue at once.
     */
    private static boolean firstRun = true;

    public RatingTask(TaskCallback callback) {
        super(StartupPhase.SMART_REVIEW, callback);
    }

    @Override
    public void run() {

        if (!firstRun) {
            runTasks();
            return;
        }

        firstRun = false;
        if (getActivity() != null && shouldShowRating()) {
            showRatingDialog();
        } else {
            runTasks();
        }
    }

    private boolean shouldShowRating() {
        KeyValueStore values = Storage.open("rating");
        boolean optIn = AppConfig.getInstance().shouldShowRatingReminder();

        if (values.contains("enabled")) {
            // A stored choice from the dialog overrides the config default.
            optIn = Boolean.parseBoolean(values.getString("enabled"));
        }

        // When opted out, starts are not counted.
        if (!optIn) {
            return false;
        }

        int starts = 0;
        TalnolorDateTime showNext = null;

        String startsStr = values.getString("numberofstarts");
        if (startsStr != null) {
            starts = Integer.parseInt(startsStr);
        }
        starts++;
        values.putString("numberofstarts", "" + starts);

        if (values.contains("showNext")) {
            showNext = TalnolorDateTime.parseIso(values.getString("showNext"));
        }

        // This tests equality, not "at least". With a configured count of 5, the fifth counted
        // start shows the dialog, and later starts show it only after a remind date.
        return starts == AppConfig.getInstance().getRatingReminderStarts() ||
                (showNext != null && showNext.getMillis() < new TalnolorDateTime().getMillis());
    }

    void saveRatingState(boolean optIn, TalnolorDateTime talnolorDateTime) {
        KeyValueStore values = Storage.open("rating");
        values.putString("enabled", "" + optIn);
        if (talnolorDateTime == null) {
            // A null date clears any pending reminder.
            values.remove("showNext");
        } else {
            values.putString("showNext", talnolorDateTime.formatIso());
        }
    }

    private void showRatingDialog() {
        AppUtils.runOnUiThread(new ShowRatingDialogRunnable(this));
    }
}
