package de.talnolor.ui.planner.request;

import android.content.DialogInterface;

/**
 * Dialog button handler that only dismisses the dialog; it reads neither the stored page nor the
 * button index.
 */
class DismissOnClickListener implements DialogInterface.OnClickListener {
    final ConnectionOverviewPage page;

    DismissOnClickListener(ConnectionOverviewPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
