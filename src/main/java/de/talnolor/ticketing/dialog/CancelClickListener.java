/*
 * Back button of the request's progress dialog: calls cancelAll on the shared connection, then
 * dismisses the dialog it belongs to.
 */
package de.talnolor.ticketing.dialog;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final ServerRequest request;

	CancelClickListener(ServerRequest _request) {
		request = _request;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		request.connection.cancelAll();
		dialog.dismiss();
	}
}
