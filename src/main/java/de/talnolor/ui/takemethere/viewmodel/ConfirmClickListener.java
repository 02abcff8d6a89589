/*
 * Positive-button handler for the generic yes/no confirmation dialog: it closes the dialog, then
 * runs the action that was confirmed.
 */
package de.talnolor.ui.takemethere.viewmodel;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final TakeMeThereItemEditActions actions;
    final Runnable runnable;

    ConfirmClickListener(TakeMeThereItemEditActions editModel, Runnable confirmRunnable) {
        this.actions = editModel;
        this.runnable = confirmRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing first means the dialog is closed before the action runs, including actions
        // that leave the screen.
        dialog.dismiss();
        runnable.run();
    }
}
