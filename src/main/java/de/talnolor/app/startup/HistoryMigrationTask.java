/*
 * Reloads the location history when the app version changed, then continues startup with a
 * HistorySyncTask added to the follow-up tasks.
 */
package de.talnolor.app.startup;

import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;
import de.talnolor.data.history.LocationHistory;

public class HistoryMigrationTask extends StartupTask {

    private boolean versionChanged;

    public HistoryMigrationTask(TaskCallback callback, boolean versionChanged) {
        super(StartupPhase.HISTORY_MIGRATION, callback);
        this.versionChanged = versionChanged;
    }

    @Override
    public void run() {
        if (versionChanged) {
            // When versionChanged is set, the entries are rekeyed rather than deleted.
            LocationHistory.getInstance().reload();
        }
        // The sync task is queued on every run, whether or not the history was reloaded.
        runTasks(new HistorySyncTask(null));
    }
}
