package de.talnolor.ui.planner.request;

import android.content.DialogInterface;

/**
 * Click handler that dismisses the dialog and does nothing else; the page it holds and the button
 * index are ignored.
 */
class DismissOnClickListenerSecond implements DialogInterface.OnClickListener {
    final ConnectionOverviewPage page;

    DismissOnClickListenerSecond(ConnectionOverviewPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
