/*
 * OK button of the plan data permission dialog; it calls checkPlanData on the PlanDataRecoveryTask
 * behind the dialog task.
 */
package de.talnolor.app.startup;

import android.content.DialogInterface;

class PermissionAcceptListener implements DialogInterface.OnClickListener {
    final PlanDataPermissionTask owner;

    PermissionAcceptListener(PlanDataPermissionTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.checkPlanData();
    }
}
