/*
 * Replaces the owning picker's time with a newly constructed TalnolorDateTime and writes it into
 * the picker, dropping any earlier change.
 */
package de.talnolor.ui.dialog;

import android.view.View;

import de.talnolor.data.TalnolorDateTime;

class SetNowClickListener implements View.OnClickListener {

    final TimePickerDialogFragment owner;

    SetNowClickListener(TimePickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.time = new TalnolorDateTime();
        this.owner.updateTimePicker();
    }
}
