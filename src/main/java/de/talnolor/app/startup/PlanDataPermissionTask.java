/*
 * Shows a non-cancelable dialog about external storage access for plan data, with three ways
 * forward for the owning PlanDataRecoveryTask. OK runs checkPlanData, cancel runs
 * handleOfflineMode, and the neutral action passes the activity back through setActivity. Nothing
 * is shown if the owner has no activity.
 */
package de.talnolor.app.startup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import de.talnolor.common.R;

class PlanDataPermissionTask implements Runnable {

    final PlanDataRecoveryTask owner;

    PlanDataPermissionTask(PlanDataRecoveryTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppCompatActivity activity = owner.getActivity();
        if (activity != null) {
            new AlertDialog.Builder(activity).setCancelable(false).setMessage(R.string.haf_permission_external_storage_plandata_dialog).setPositiveButton(de.talnolor.android.R.string.haf_ok,
                    new PermissionAcceptListener(this))
                    .setNegativeButton(R.string.haf_cancel, new PermissionDeclineListener(this))
                    .setNeutralButton(R.string.haf_permission_external_storage_snackbar_action,
                            new StoragePermissionRetryListener(this, activity))
                    .show();
        }
    }
}
