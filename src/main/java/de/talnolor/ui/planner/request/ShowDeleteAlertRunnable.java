/*
 * Fills the delete callback's dialog with the delete-connection alert text from the fragment's
 * context and shows it.
 */
package de.talnolor.ui.planner.request;

import de.talnolor.common.R;

class ShowDeleteAlertRunnable implements Runnable {
    final DeleteSubscriptionCallback owner;

    ShowDeleteAlertRunnable(DeleteSubscriptionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dialog.setMessage(owner.fragment.getContext().getString(R.string.haf_pushdialog_delete_connection_alert));
        owner.dialog.show();
    }
}
