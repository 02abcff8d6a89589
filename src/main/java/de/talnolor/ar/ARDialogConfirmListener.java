/*
 * Dialog button handler that, whichever button was pressed, asks the owning DeparturesTask's
 * activity to load departures for that task's station.
 */
package de.talnolor.ar;

import android.content.DialogInterface;

class ARDialogConfirmListener implements DialogInterface.OnClickListener {

	final ARActivity.DeparturesTask owner;

	ARDialogConfirmListener(ARActivity.DeparturesTask that) {
		owner = that;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.loadDepartures(owner.station);
	}
}
