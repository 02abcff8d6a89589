/*
 * Sends the duration read from the wheels, in minutes and capped at the maximum, to the listener,
 * then returns to the owner.
 */
package de.talnolor.ui.dialog;

import android.content.DialogInterface;

class DurationAcceptListener implements DialogInterface.OnClickListener {
	final DurationPickerFragment owner;
	DurationAcceptListener(DurationPickerFragment owner) {
		this.owner=owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.notifyDurationChanged(owner.getSelectedDuration());
	}
}
