/*
 * A back press or outside touch returns to the owner without calling the duration listener, so no
 * change is reported.
 */
package de.talnolor.ui.dialog;

import android.content.DialogInterface;

class DurationCancelListener implements DialogInterface.OnCancelListener {
	final DurationPickerFragment owner;
	DurationCancelListener(DurationPickerFragment owner) {
		this.owner=owner;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		owner.returnToOwner();
	}
}
