/*
 * Shows the tutorial when TutorialHelper requires it and an activity exists. The dialog is shown
 * on the UI thread, and startup resumes when it is dismissed.
 */
package de.talnolor.app.startup;

import androidx.appcompat.app.AppCompatActivity;

import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;
import de.talnolor.tutorial.TutorialHelper;
import de.talnolor.utils.AppUtils;

/**
 * Startup-Task that shows the app tutorial if required.
 */
public class TutorialTask extends StartupTask {

    /**
     * Handed to TutorialHelper to decide whether the tutorial is needed.
     */
    private final boolean newInstall;

    public TutorialTask(TaskCallback callback, boolean newInstall) {
        super(StartupPhase.TUTORIAL, callback);
        this.newInstall = newInstall;
    }

    @Override
    public void run() {
        AppCompatActivity activity = getActivity();

        if (!TutorialHelper.shouldShowTutorial(newInstall) || activity == null) {
            runTasks();
        } else {
            // No runTasks call here: TutorialDismissListener continues the chain.
            AppUtils.runOnUiThread(new TutorialRunnable(this, activity));
        }
    }
}
