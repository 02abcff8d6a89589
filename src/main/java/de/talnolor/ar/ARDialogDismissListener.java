/*
 * Dialog button handler that only dismisses the clicked dialog, whichever button was pressed.
 */
package de.talnolor.ar;

import android.content.DialogInterface;

class ARDialogDismissListener implements DialogInterface.OnClickListener {

	final ARActivity.DeparturesTask owner;

	ARDialogDismissListener(ARActivity.DeparturesTask that) {
		owner = that;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
