/*
 * Handles the update dialog's cancel button by dismissing the dialog, which fires its dismiss
 * listener and so continues startup.
 */
package de.talnolor.app.startup;

import android.content.DialogInterface;

class HistoryUpdateCancelListener implements DialogInterface.OnClickListener {
    final HistoryUpdateDialogTask owner;

    HistoryUpdateCancelListener(HistoryUpdateDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
