package de.talnolor.ui.planner.request;

import android.content.DialogInterface;

import de.talnolor.ui.view.ConnectionView;

/**
 * Confirm handler of the hint that only some parts of a connection can be subscribed: closes the
 * dialog, then subscribes the connection of this view.
 */
class ConfirmSubscriptionListener implements DialogInterface.OnClickListener {
    final ConnectionOverviewPage page;
    final ConnectionView connectionView;

    ConfirmSubscriptionListener(ConnectionOverviewPage page, ConnectionView connectionView) {
        this.page = page;
        this.connectionView = connectionView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed first, then the subscription starts.
        dialog.dismiss();
        page.subscribeConnection(connectionView);
    }
}
