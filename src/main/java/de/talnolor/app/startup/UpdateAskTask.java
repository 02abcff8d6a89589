/*
 * Asks the user whether to run an update, showing the dialog on the UI thread. The answer listener
 * then decides whether startup continues, shuts down or hands over to the updater.
 */
package de.talnolor.app.startup;

import androidx.appcompat.app.AppCompatActivity;

import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;
import de.talnolor.utils.AppUtils;

public class UpdateAskTask extends StartupTask {

    /**
     * Package-private so that UpdateAskRunnable can read the title and message for the dialog.
     */
    String title;
    String message;

    public UpdateAskTask(TaskCallback callback, String title, String message) {
        super(StartupPhase.NORMAL, callback);

        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        AppCompatActivity activity = getActivity();

        if (activity != null) {
            final UpdateAnswerListener answerListener = new UpdateAnswerListener(this, activity);
            AppUtils.runOnUiThread(new UpdateAskRunnable(this, activity, answerListener));
        } else {
            // Without an activity nothing is asked, and startup continues.
            runTasks();
        }
    }
}
