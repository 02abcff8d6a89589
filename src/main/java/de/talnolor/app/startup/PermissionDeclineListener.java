/*
 * Cancel button of the plan data permission dialog; it calls handleOfflineMode on the
 * PlanDataRecoveryTask that owns the dialog task.
 */
package de.talnolor.app.startup;

import android.content.DialogInterface;

class PermissionDeclineListener implements DialogInterface.OnClickListener {
    final PlanDataPermissionTask owner;

    PermissionDeclineListener(PlanDataPermissionTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.handleOfflineMode();
    }
}
