/*
 * In debug mode, with a TalnolorBaseApp activity, this task posts a MapScreenRunnable to the UI
 * thread to jump straight to the map screen. In every other case startup continues at once.
 */
package de.talnolor.app.startup;

import androidx.appcompat.app.AppCompatActivity;

import de.talnolor.app.TalnolorBaseApp;
import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;
import de.talnolor.utils.AppUtils;

public class MapScreenTask extends StartupTask {

    public MapScreenTask(TaskCallback callback) {
        super(StartupPhase.NORMAL, callback);
    }

    @Override
    public void run() {
        AppCompatActivity activity = getActivity();

        // The cast to TalnolorBaseApp in the runnable relies on this instanceof check.
        if (AppUtils.sDebugMode && activity instanceof TalnolorBaseApp) {
            // runTasks is left to the runnable, so the chain continues only after the map fragment
            // has been shown.
            AppUtils.runOnUiThread(new MapScreenRunnable(this, activity));
        } else {
            runTasks();
        }
    }
}
