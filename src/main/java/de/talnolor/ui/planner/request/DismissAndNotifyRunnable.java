/*
 * Closes the holder's progress dialog, then has the holder's connection view update its push icon.
 */
package de.talnolor.ui.planner.request;

class DismissAndNotifyRunnable implements Runnable {
    final ConnectionPushCallback holder;

    DismissAndNotifyRunnable(ConnectionPushCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.progressDialog.dismiss();
        holder.connectionView.updatePushIcon();
    }
}
