/*
 * Startup step that continues the chain first and then triggers an immediate network map load when
 * an activity is available.
 */
package de.talnolor.app.startup;

import androidx.appcompat.app.AppCompatActivity;

import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;
import de.talnolor.maps.manager.NetworkMapManager;

public class ResetMapsTask extends StartupTask {


    public ResetMapsTask(TaskCallback callback) {
        super(StartupPhase.NORMAL, callback);
    }

    @Override
    public void run() {

        // Called first, so later tasks start before the load is requested.
        runTasks();
        AppCompatActivity activity = getActivity();
        if (activity != null) {
            NetworkMapManager.loadNow(activity, null, false);
        }
    }
}
