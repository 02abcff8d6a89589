/*
 * On any dismissal of the update dialog, by the cancel button or after the check finishes, startup
 * continues through runTasks with no extra tasks and the check thread is cancelled.
 */
package de.talnolor.app.startup;

import android.content.DialogInterface;

import de.talnolor.app.startup2.StartupTask;

class HistoryUpdateDismissListener implements DialogInterface.OnDismissListener {
    final HistoryUpdateDialogTask owner;

    HistoryUpdateDismissListener(HistoryUpdateDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.owner.runTasks(new StartupTask[0]);
        owner.owner.checkThread.cancel();
    }
}
