/*
 * Closes the dialog held by the given location prefetch task when run, and does nothing if that
 * dialog is null.
 */
package de.talnolor.app.startup;

class DismissDialogRunnable implements Runnable {

    final LocationPrefetchTask task;

    DismissDialogRunnable(LocationPrefetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.dialog != null) {
            task.dialog.dismiss();
        }
    }
}
