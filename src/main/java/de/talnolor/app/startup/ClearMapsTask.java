/*
 * Startup step in the normal phase that clears stored network map data when a map refresh was
 * requested, then hands control on to the following startup tasks.
 */
package de.talnolor.app.startup;

import androidx.appcompat.app.AppCompatActivity;

import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;
import de.talnolor.maps.manager.NetworkMapManager;

public class ClearMapsTask extends StartupTask {

    private boolean refreshMaps;

    public ClearMapsTask(TaskCallback callback, boolean refreshMaps) {
        super(StartupPhase.NORMAL, callback);

        this.refreshMaps = refreshMaps;
    }

    @Override
    public void run() {
        AppCompatActivity activity = getActivity();
        // Both the refresh flag and a live activity are needed, otherwise nothing is cleared.
        if (activity != null && refreshMaps) {
            NetworkMapManager.clearStoredData(activity);
        }

        // Continues the chain whether or not data was cleared.
        runTasks();
    }
}
