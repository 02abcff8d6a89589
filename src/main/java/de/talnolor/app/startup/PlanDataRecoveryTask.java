/*
 * Runs when offline plan data can't be read. If the storage permission is now granted, it hands
 * over to a fresh PlanDataCheckTask; otherwise it posts a PlanDataPermissionTask to the UI thread.
 * setActivity opens the app settings and posts that task again. handleOfflineMode ends startup
 * with the shutdown task when offline search is configured and otherwise continues.
 */
package de.talnolor.app.startup;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.app.permission.StoragePermission;
import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;
import de.talnolor.utils.AppUtils;

public class PlanDataRecoveryTask extends StartupTask {

    /**
     * Handed on as the clearCache flag of the PlanDataCheckTask that reruns the check.
     */
    private boolean forceCheck;

    public PlanDataRecoveryTask(TaskCallback callback, boolean forceCheck) {
        super(StartupPhase.LOW, callback);
        this.forceCheck = forceCheck;
    }

    @Override
    public void run() {
        checkPlanData();
    }

    private void showDownloadDialog() {
        AppUtils.runOnUiThread(new PlanDataPermissionTask(this));
    }

    /**
     * The activity is not stored here: it is used to open the app settings screen, and then the
     * permission task is posted again.
     */
    void setActivity(Activity activity) {
        AppUtils.openAppSettings(activity);
        showDownloadDialog();
    }

    final void checkPlanData() {
        AppCompatActivity activity = getActivity();
        if (activity != null) {
            if (new StoragePermission(activity).isGranted()) {
                // The permission is granted, so the plan check is rerun. PlanDataCheckTask returns
                // to a recovery task only while plan data is still unreadable.
                runTasks(new PlanDataCheckTask(null, forceCheck));
            } else {
                // runTasks is not called on this path, so startup does not continue from here.
                showDownloadDialog();
            }
        } else {
            // Without an activity neither the permission check nor a prompt is possible, so
            // startup continues.
            runTasks();
        }
    }

    /**
     * Check the offline search mode and run the shutdown task or continue silently.
     */
    final void handleOfflineMode() {

        if (AppConfig.getInstance().getSearchMethod() == MainConfig.SearchMethod.OFFLINE) {
            // Close offline-only app
            runTasks(ShutdownTask.INSTANCE);
        } else {
            // Just continue
            runTasks();
        }
    }
}
