/*
 * Replaces the owning picker's time with a newly constructed TalnolorDateTime moved one hour
 * ahead, then writes that value into the picker.
 */
package de.talnolor.ui.dialog;

import android.app.AlarmManager;
import android.view.View;

import de.talnolor.data.TalnolorDateTime;

class AddHourClickListener implements View.OnClickListener {

    final TimePickerDialogFragment owner;

    AddHourClickListener(TimePickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.time = new TalnolorDateTime();
        // The earlier time is thrown away rather than advanced, so repeated clicks don't add up.
        this.owner.time.setMillis(this.owner.time.getMillis() + AlarmManager.INTERVAL_HOUR);
        this.owner.updateTimePicker();
    }
}
