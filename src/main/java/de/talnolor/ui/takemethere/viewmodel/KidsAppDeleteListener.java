/*
 * Positive-button handler of the kids-app delete dialog: it closes the dialog, then runs the
 * delete action it was given.
 */
package de.talnolor.ui.takemethere.viewmodel;

import android.content.DialogInterface;

class KidsAppDeleteListener implements DialogInterface.OnClickListener {
    final KidsAppTakeMeThereItemEditActions model;
    final Runnable runnable;

    KidsAppDeleteListener(KidsAppTakeMeThereItemEditActions itemEditModel, Runnable deleteRunnable) {
        model = itemEditModel;
        runnable = deleteRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the action runs, so it is already closed when the action
        // leaves the screen.
        dialog.dismiss();
        runnable.run();
    }
}
