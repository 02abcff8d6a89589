/*
 * Positive-button ("leave") handler of the kids-app cancel dialog: it dismisses the dialog and
 * runs the go-back action, so the edits are not stored.
 */
package de.talnolor.ui.takemethere.viewmodel;

import android.content.DialogInterface;

class KidsAppLeaveListener implements DialogInterface.OnClickListener {
    final KidsAppTakeMeThereItemEditActions model;
    final Runnable runnable;

    KidsAppLeaveListener(KidsAppTakeMeThereItemEditActions itemEditModel, Runnable goBackRunnable) {
        model = itemEditModel;
        runnable = goBackRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the runnable runs, so it does not stay open over the
        // screen being left.
        dialog.dismiss();
        runnable.run();
    }
}
