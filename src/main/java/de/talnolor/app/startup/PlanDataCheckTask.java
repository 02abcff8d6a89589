package de.talnolor.app.startup;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.app.permission.StoragePermission;
import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;
import de.talnolor.data.connection.KernelManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the offline plan data, applies a pending update and cleans up after it, then continues,
 * restarts or shuts down.
 */
public class PlanDataCheckTask extends StartupTask {

    private boolean clearCache;

    public PlanDataCheckTask(TaskCallback callback, boolean clearCache) {
        super(StartupPhase.NORMAL, callback);
        this.clearCache = clearCache;
    }

    @Override
    public void run() {
        // Only apps that use offline data or offline stations need this check.
        if (!AppConfig.getInstance().isOfflineDataUsed() && !AppConfig.getInstance().isOfflineStationsOnly()) {
            runTasks();
            return;
        }

        AppCompatActivity activity = getActivity();
        if (activity == null) {
            runTasks();
            return;
        }

        // When clearCache is set, this call is made only for its effect; the result is ignored.
        if (clearCache) {
            KernelManager.isPlanInstalled(activity);
        }

        checkPlanData(activity);

    }

    private void checkPlanData(Activity activity) {
        // Without read access, the recovery task asks for the permission and runs this check
        // again.
        if (!isPlanDataAvailable(activity)) {
            // No storage permission granted
            runTasks(new PlanDataRecoveryTask(null, clearCache));
            return;
        }

        boolean doRestart = false;
        boolean doShutdown = false;
        List<QueuedDialogTask.DialogMessage> messages = new ArrayList<>();

        // Apply pending update
        int pendingState = KernelManager.applyPendingUpdate();
        // Result codes: 1 is a file error, 2 needs a restart, anything else needs nothing.
        if (pendingState == 1) {
            // File error
            messages.add(new QueuedDialogTask.DialogMessage(
                    activity.getResources().getString(R.string.haf_error_caption),
                    "File error (1)"));
        } else if (pendingState == 2) {
            // Restart after update
            doRestart = true;
        }

        // Check if any plan is installed, unless applying the update failed
        if (pendingState != 1 && !KernelManager.isPlanInstalled(activity)) {
            // No plan installed
            messages.add(new QueuedDialogTask.DialogMessage(
                    activity.getResources().getString(de.talnolor.common.R.string.haf_hint),
                    activity.getResources().getString(R.string.haf_core_plan_missing)));
            // Close app if offline-search is enabled but no offline plan is available
            if (AppConfig.getInstance().getSearchMethod() == MainConfig.SearchMethod.OFFLINE
                    && !KernelManager.isOfflineAvailable()) {
                // Offline search without any offline plan cannot work, so the app shuts down.
                doShutdown = true;
            }
        }


        // Cleanup after update
        int cleanupResult = KernelManager.cleanupAfterUpdate();
        // Result codes: 1 is a file error, 2 needs a restart, 3 asks about an update, anything
        // else needs nothing.
        if (cleanupResult == 1) {
            // File Error
            messages.add(new QueuedDialogTask.DialogMessage(
                    activity.getResources().getString(R.string.haf_error_caption),
                    "File error (2)"));
        } else if (cleanupResult == 2) {
            // Restart after cleanup
            doRestart = true;
        } else if (cleanupResult == 3) {
            // Deprecation warning
            runTasks(new UpdateAskTask(null,
                    activity.getResources().getString(de.talnolor.common.R.string.haf_hint),
                    activity.getResources().getString(de.talnolor.common.R.string.haf_deprecated_update_askmanager)));
            // The update question replaces everything else. Queued messages and any restart or
            // shutdown are dropped.
            return;
        }

        // Shutdown wins over restart; messages go to whichever task ends the app.
        if (doShutdown) {
            // Show all queued messages and shutdown app
            for (QueuedDialogTask.DialogMessage message : messages) {
                // These go to the shared instance, so messages queued earlier elsewhere are shown
                // as well.
                ShutdownTask.INSTANCE.enqueueMessage(message);
            }
            runTasks(ShutdownTask.INSTANCE);
        } else if (doRestart) {
            // Show all queued messages and restart app
            for (QueuedDialogTask.DialogMessage message : messages) {
                RestartTask.INSTANCE.enqueueMessage(message);
            }
            runTasks(RestartTask.INSTANCE);
        } else if (!messages.isEmpty()) {
            // Show all queued messages but don't shutdown or restart
            QueuedDialogTask task = new QueuedDialogTask(StartupPhase.NORMAL, null);
            for (QueuedDialogTask.DialogMessage message : messages) {
                task.enqueueMessage(message);
            }
            runTasks(task);
        } else {
            // Just continue
            runTasks();
        }
    }

    /**
     * Returns true if the offline plan data can be read, i.e. no offline plan
     * directory is set or the storage permission is granted.
     *
     * @param activity a foreground activity
     * @return true if plan data is available, otherwise false
     */
    private boolean isPlanDataAvailable(Activity activity) {
        // Without an offline plan directory, no permission is needed.
        boolean canReadPlan = true;
        if (KernelManager.getOfflinePlanDir() != null) {
            canReadPlan = new StoragePermission(activity).isGranted();
        }
        return canReadPlan;
    }
}
