/*
 * Startup phase that syncs the location history once per configured update id. run calls runTasks
 * with no further tasks when no sync is needed, there is no suitable activity, or the network is
 * down. Otherwise it creates a HistoryCheckThread and posts the dialog to the UI thread; the
 * dialog's show listener starts the thread and its dismiss listener cancels it. onFinished
 * dismisses the dialog and stores the current id, so isUpdateNeeded returns false for that id next
 * time.
 */
package de.talnolor.app.startup;

import androidx.appcompat.app.AppCompatActivity;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;
import de.talnolor.history.HistoryCheckThread;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.utils.AppUtils;

public class HistorySyncTask extends StartupTask implements HistoryCheckThread.HistoryCallback {

    androidx.appcompat.app.AlertDialog dialog;

    private KeyValueStore store;

    HistoryCheckThread checkThread;

    public HistorySyncTask(TaskCallback callback) {
        super(StartupPhase.LOCATION_HISTORY_SYNC, callback);
    }

    @Override
    public void run() {
        AppCompatActivity activity = getActivity();
        if (activity == null || !(activity instanceof AppAccessor) || !isUpdateNeeded()) {
            runTasks(new StartupTask[0]);
            return;
        }
        if (AppUtils.isNetworkConnected(activity)) {
            checkThread = new HistoryCheckThread(activity, this, ((AppAccessor) activity).getNavigator());
            showUpdateDialog();
        } else {
            runTasks(new StartupTask[0]);
        }
    }

    /**
     * Example: a stored "3" and a configured id of 5 give 3 < 5, so true; with no stored value the
     * last id counts as 0. The stored string must be a decimal integer, as onFinished writes it.
     */
    private boolean isUpdateNeeded() {
        if (AppConfig.getInstance().hasHistorySyncAppUpdateId()) {
            store = Storage.open("historysync");
            Integer lastUpdateID = 0;
            if (store.contains("updateid")) {
                String updateID = store.getString("updateid");
                if (updateID != null) {
                    lastUpdateID = Integer.parseInt(updateID);
                }
            }
            return (lastUpdateID < AppConfig.getInstance().getHistorySyncAppUpdateId());
        }
        return false;
    }

    private void showUpdateDialog() {
        AppUtils.runOnUiThread(new HistoryUpdateDialogTask(this));
    }

    @Override
    public void onFinished() {
        AppUtils.runOnUiThread(new HistorySyncDismissTask(this));
        store.putString("updateid", String.valueOf(AppConfig.getInstance().getHistorySyncAppUpdateId()));
    }

}
