/*
 * Handles the neutral button of a DeactivateDialog: it clears the time through the dialog's time
 * controller, then asks the navigator to replace the dialog's request screen with itself.
 */
package de.talnolor.maps.screen;

import android.content.DialogInterface;

class DeactivateClickListener implements DialogInterface.OnClickListener {
    final DeactivateDialog dialog;

    DeactivateClickListener(DeactivateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Remove time filter
        this.dialog.timeController .setTime(null, true);
        this.dialog.talnolorContext.getNavigator().replaceAt(this.dialog.requestState, this.dialog.requestState, 9);
    }
}
