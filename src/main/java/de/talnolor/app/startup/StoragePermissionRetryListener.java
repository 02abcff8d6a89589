/*
 * Neutral button of the plan data permission dialog; it passes the activity captured when the
 * dialog was built back to the PlanDataRecoveryTask through setActivity.
 */
package de.talnolor.app.startup;

import android.app.Activity;
import android.content.DialogInterface;

class StoragePermissionRetryListener implements DialogInterface.OnClickListener {
    final PlanDataPermissionTask owner;
    final Activity activity;

    StoragePermissionRetryListener(PlanDataPermissionTask owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.setActivity(activity);
    }
}
