/*
 * Handles the time dialog's positive button: copies hour and minute from the picker into the
 * owner's time, reports it with the departure flag, then shows the target screen again.
 */
package de.talnolor.ui.dialog;

import android.content.DialogInterface;

class ConfirmTimeClickListener implements DialogInterface.OnClickListener {

    final TimePickerDialogFragment owner;

    ConfirmTimeClickListener(TimePickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clearing focus first commits any value still being typed into the picker, so the getters
        // below read it.
        this.owner.timePicker.clearFocus();
        this.owner.time.setField(11, this.owner.timePicker.getCurrentHour());
        this.owner.time.setField(12, this.owner.timePicker.getCurrentMinute());
        this.owner.callback.setTime(this.owner.time, this.owner.departure);
        this.owner.talnolorContext.getNavigator().replaceAt(this.owner.target, this.owner.target, 9);
    }
}
