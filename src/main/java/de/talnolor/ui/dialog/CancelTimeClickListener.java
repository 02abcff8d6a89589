/*
 * Handles the time dialog's negative button by asking the navigator to replace the target screen
 * with itself, passing 9, without reporting any time.
 */
package de.talnolor.ui.dialog;

import android.content.DialogInterface;

class CancelTimeClickListener implements DialogInterface.OnClickListener {

    final TimePickerDialogFragment owner;

    CancelTimeClickListener(TimePickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.talnolorContext.getNavigator().replaceAt(this.owner.target, this.owner.target, 9);
    }
}
