package de.talnolor.app.startup;

import android.content.DialogInterface;

/**
 * This listener runs the remaining tasks when the dialog is dismissed
 */
class OnDismissTaskListener implements DialogInterface.OnDismissListener {

    /**
     * Its nested startup task is what gets resumed once the dialog closes.
     */
    final LocationPrefetchDialogTask task;

    OnDismissTaskListener(LocationPrefetchDialogTask task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closing the dialog in any way, not just a button, lets startup move on.
        task.owner.runTasks();
    }
}
