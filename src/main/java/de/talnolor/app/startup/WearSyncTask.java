/*
 * When a wear device is present, this task requests the wear configuration, lets startup continue,
 * and then does a full sync of wear data. The full sync runs only while the initial_favorite_sync
 * marker is missing from the firststart store.
 */
package de.talnolor.app.startup;

import androidx.appcompat.app.AppCompatActivity;

import de.talnolor.app.AppConfig;
import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.utils.AppUtils;
import de.talnolor.wear.WearBootstrap;
import de.talnolor.wear.WearDataSender;

public class WearSyncTask extends StartupTask {

    public WearSyncTask(TaskCallback callback) {
        super(StartupPhase.NORMAL, callback);
    }

    @Override
    public void run() {
        if (!AppUtils.hasWear()) {
            runTasks();
            return;
        }

        sendWearConfig();

        // Called before the favorite sync, so startup does not wait for it.
        runTasks();

        syncInitialFavorites();
    }

    private void syncInitialFavorites() {
        KeyValueStore keyValueStore = Storage.open("firststart");
        // Only the presence of the key matters; its value is never read.
        boolean hasInitialWearSync = keyValueStore.contains("initial_favorite_sync");

        // The sync also requires take-me-there to be enabled.
        if (AppConfig.getInstance().isTakeMeThereEnabled() && AppUtils.hasWear() && !hasInitialWearSync) {
            WearDataSender.syncAllWearData();
            // The marker is stored after the sync, so if syncAllWearData throws, the marker stays
            // unset and the sync is tried again on a later start.
            keyValueStore.putString("initial_favorite_sync", "true");
        }
    }

    private void sendWearConfig() {
        AppCompatActivity activity = getActivity();
        if (activity != null) {
            WearBootstrap.requestConfig(activity, null);
        }
    }
}
