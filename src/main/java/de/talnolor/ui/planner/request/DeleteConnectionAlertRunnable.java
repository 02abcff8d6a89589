/*
 * Shows the callback holder's progress dialog with the delete-connection-alert message, taking the
 * text from the owner's context at the moment it runs.
 */
package de.talnolor.ui.planner.request;

import de.talnolor.common.R;

class DeleteConnectionAlertRunnable implements Runnable {
    final ConnectionPushCallback holder;

    DeleteConnectionAlertRunnable(ConnectionPushCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.progressDialog.setMessage(holder.owner.getContext().getString(R.string.haf_pushdialog_delete_connection_alert));
        holder.progressDialog.show();
    }
}
