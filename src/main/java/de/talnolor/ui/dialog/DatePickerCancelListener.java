/*
 * Handles the date picker's negative button by recording a cancelled event and returning to the
 * owner. The date is left as it was and the time listener is not called.
 */
package de.talnolor.ui.dialog;

import android.content.DialogInterface;

import de.talnolor.tracking.Tracking;

/**
* Listen for cancelled dialogs to un-hide the owner frame
*/
class DatePickerCancelListener implements DialogInterface.OnClickListener {
	final DatePickerFragment owner;
	DatePickerCancelListener(DatePickerFragment owner) {
		this.owner=owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Tracking.trackEvent("datepicker-changed", new Tracking.Param("type", "cancelled"));
		owner.returnToOwner();
	}
}
