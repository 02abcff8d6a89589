/*
 * Records review event 1 with the ReviewManager at most once per process, then continues startup
 * in every case.
 */
package de.talnolor.app.startup;

import androidx.appcompat.app.AppCompatActivity;

import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;
import de.talnolor.reviews.ReviewManager;

public class SmartReviewTask extends StartupTask {

    /**
     * Static, so a second run of this task in the same process skips the event. It is never reset
     * here.
     */
    private static boolean shown;

    public SmartReviewTask(TaskCallback callback) {
        super(StartupPhase.SMART_REVIEW, callback);
    }

    @Override
    public void run() {
        AppCompatActivity activity = getActivity();

        if (activity != null && !shown) {
            shown = true;
            ReviewManager reviewManager = ReviewManager.getInstance(activity);
            reviewManager.recordEvent(1);
            runTasks();
        } else {
            runTasks();
        }

    }
}
