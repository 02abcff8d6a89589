/*
 * Dialog button handler that closes the dialog first and then asks the page to remove the
 * subscription of the connection view it was built for; the button index is ignored.
 */
package de.talnolor.ui.planner.request;

import android.content.DialogInterface;

import de.talnolor.ui.view.ConnectionView;

class ConnectionViewClickListener implements DialogInterface.OnClickListener {
    final ConnectionOverviewPage planner;
    final ConnectionView connectionView;

    ConnectionViewClickListener(ConnectionOverviewPage planner, ConnectionView connectionView) {
        this.planner = planner;
        this.connectionView = connectionView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        planner.removeSubscription(connectionView);
    }
}
