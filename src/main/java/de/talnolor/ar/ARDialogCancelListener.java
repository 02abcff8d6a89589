/*
 * When a dialog is cancelled, calls cancel(true) on the positionTask of the activity that owns the
 * held PositionTask.
 */
package de.talnolor.ar;

import android.content.DialogInterface;

class ARDialogCancelListener implements DialogInterface.OnCancelListener {

	final ARActivity.PositionTask owner;

	ARDialogCancelListener(ARActivity.PositionTask that) {
		owner = that;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.activity.positionTask.cancel(true);
	}
}
