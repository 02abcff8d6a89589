package de.talnolor.ui.planner.request;

import android.content.DialogInterface;

/**
 * Closes the dialog, then opens the form for a push interval subscription.
 */
class DismissAndRefreshListener implements DialogInterface.OnClickListener {
    final ConnectionOverviewPage page;

    DismissAndRefreshListener(ConnectionOverviewPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        page.startPushIntervalSetup();
    }
}
