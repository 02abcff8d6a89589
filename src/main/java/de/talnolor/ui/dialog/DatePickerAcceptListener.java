/*
 * Handles the date picker's positive button. It records an accepted event, writes the picked day
 * into the fragment's date, passes that date and the chosen direction to the time listener, then
 * returns to the owner.
 */
package de.talnolor.ui.dialog;

import android.content.DialogInterface;

import java.util.Calendar;

import de.talnolor.tracking.Tracking;

/**
* Handle accepted dialogs to update time and go back
*/
class DatePickerAcceptListener implements DialogInterface.OnClickListener {
	final DatePickerFragment owner;
	DatePickerAcceptListener(DatePickerFragment owner) {
		this.owner=owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Tracking.trackEvent("datepicker-changed", new Tracking.Param("type", "accepted"));
		owner.datePicker.clearFocus();
		// Only year, month and day are replaced, so hour and minute stay as they arrived.
		// DatePicker months count from zero, like Calendar.MONTH.
		owner.dateTime.setField(Calendar.YEAR,owner.datePicker.getYear())
		.setField(Calendar.MONTH,owner.datePicker.getMonth())
		.setField(Calendar.DATE,owner.datePicker.getDayOfMonth());
		owner.timeSetter.setTime(owner.dateTime,owner.departure);
		owner.returnToOwner();
	}
}
