package de.talnolor.app.startup;

import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;
import de.talnolor.data.history.LocationHistory;

/**
 * Optionally rekeys the location history, then always runs a history sync.
 */
public class HistoryMigrationTask extends StartupTask {

    private boolean clearHistory;

    public HistoryMigrationTask(TaskCallback callback, boolean clearHistory) {
        super(StartupPhase.HISTORY_MIGRATION, callback);
        this.clearHistory = clearHistory;
    }

    @Override
    public void run() {
        if (clearHistory) {
            // When clearHistory is set, the entries are rekeyed rather than deleted.
            LocationHistory.getInstance().reload();
        }
        // The sync follows as the next task.
        runTasks(new HistorySyncTask(null));
    }
}
