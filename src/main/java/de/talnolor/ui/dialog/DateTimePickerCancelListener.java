/*
 * Handles the combined dialog's negative button by recording a cancelled event and restoring the
 * owner screen. The time listener is not called, so the caller's time stays as it was.
 */
package de.talnolor.ui.dialog;

import android.content.DialogInterface;

import de.talnolor.tracking.Tracking;

/**
* Listen for cancelled dialogs to un-hide the owner frame
*/
class DateTimePickerCancelListener implements DialogInterface.OnClickListener {
	final DateTimePickerFragment owner;
	DateTimePickerCancelListener(DateTimePickerFragment owner) {
		this.owner=owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Tracking.trackEvent("datetimepicker-changed", new Tracking.Param("type", "cancelled"));
		owner.talnolorContext.getNavigator().replaceAt(owner.owner, owner.owner, 9);
	}
}
