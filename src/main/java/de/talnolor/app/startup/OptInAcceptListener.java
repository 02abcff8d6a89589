/*
 * Click handler for the accept button of the opt-in dialog.
 */
package de.talnolor.app.startup;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

class OptInAcceptListener implements View.OnClickListener {

    final OptInTask task;
    final AlertDialog dialog;

    OptInAcceptListener(OptInTask task, AlertDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Stores the current dialog id first, so the check on later starts sees it as confirmed
        // and skips the dialog; then it closes the dialog and continues the chain.
        task.saveConfirmedId();
        dialog.dismiss();
        task.runTasks();
    }
}
