/*
 * Replaces the owning picker's time with a newly constructed TalnolorDateTime moved 15 minutes
 * ahead, then writes that value into the picker.
 */
package de.talnolor.ui.dialog;

import android.text.format.DateUtils;
import android.view.View;

import de.talnolor.data.TalnolorDateTime;

class AddQuarterHourClickListener implements View.OnClickListener {

    final TimePickerDialogFragment owner;

    AddQuarterHourClickListener(TimePickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.time = new TalnolorDateTime();
        // 15 × 60,000 ms gives 900,000 ms; the earlier time is discarded, so clicks don't add up.
        this.owner.time.setMillis(this.owner.time.getMillis() + DateUtils.MINUTE_IN_MILLIS * 15);
        this.owner.updateTimePicker();
    }
}
