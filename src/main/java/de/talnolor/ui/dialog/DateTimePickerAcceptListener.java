/*
 * Handles the positive button of the combined dialog. The date is already kept current by the
 * pager, so only the time picker's hour and minute are written in. The result and direction then
 * go to the time listener, and the owner is restored.
 */
package de.talnolor.ui.dialog;

import android.content.DialogInterface;

import java.util.Calendar;

import de.talnolor.tracking.Tracking;

/**
* Handle accepted dialogs to update time and go back
*/
class DateTimePickerAcceptListener implements DialogInterface.OnClickListener {
	final DateTimePickerFragment owner;
	DateTimePickerAcceptListener(DateTimePickerFragment owner) {
		this.owner=owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Tracking.trackEvent("datetimepicker-changed", new Tracking.Param("type", "accepted"));
		owner.timePicker.clearFocus();
		owner.dateTime.setField(Calendar.HOUR_OF_DAY,owner.timePicker.getCurrentHour())
		.setField(Calendar.MINUTE,owner.timePicker.getCurrentMinute());
		owner.timeSetter.setTime(owner.dateTime,owner.departure);
		owner.talnolorContext.getNavigator().replaceAt(owner.owner, owner.owner, 9);
	}
}
