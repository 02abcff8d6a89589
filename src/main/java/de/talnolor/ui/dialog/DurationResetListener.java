/*
 * The negative button reports a duration of 0 through the accept path, so the listener gets 0 and
 * the owner is restored.
 */
package de.talnolor.ui.dialog;

import android.content.DialogInterface;

class DurationResetListener implements DialogInterface.OnClickListener {
	final DurationPickerFragment owner;
	DurationResetListener(DurationPickerFragment owner) {
		this.owner=owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.notifyDurationChanged(0);
	}
}
