/*
 * Passes the review view's state changes on to the dialog that hosts it: one state value dismisses
 * the dialog, and every other value is ignored.
 */
package de.talnolor.reviews;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.reviews.view.SmartReviewView;

final class DismissDialogOnState implements SmartReviewView.StateChangeListener {
    final AlertDialog dialog;

    DismissDialogOnState(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStateChanged(int newState) {
        // state 8: the review view has been closed
        if (newState == 8) {
            dialog.dismiss();
        }
    }
}
