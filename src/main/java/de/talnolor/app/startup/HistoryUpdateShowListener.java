/*
 * Starts the history check thread once the update dialog is actually shown, so the check begins
 * only after the dialog is on screen.
 */
package de.talnolor.app.startup;

import android.content.DialogInterface;

class HistoryUpdateShowListener implements DialogInterface.OnShowListener {
    final HistoryUpdateDialogTask owner;

    HistoryUpdateShowListener(HistoryUpdateDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        owner.owner.checkThread.start();
    }
}
