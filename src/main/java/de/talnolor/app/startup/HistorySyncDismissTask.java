/*
 * Dismisses the owning HistorySyncTask's update dialog on the UI thread, if one was created.
 */
package de.talnolor.app.startup;

class HistorySyncDismissTask implements Runnable {
    final HistorySyncTask owner;

    HistorySyncDismissTask(HistorySyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }
}
