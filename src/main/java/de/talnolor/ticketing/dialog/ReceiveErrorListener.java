/*
 * Dialog button handler for network failures while fetching the URL directly; it replaces the
 * request's current screen through the navigator.
 */
package de.talnolor.ticketing.dialog;

import android.content.DialogInterface;

class ReceiveErrorListener implements DialogInterface.OnClickListener {
	final ServerRequest request;

	ReceiveErrorListener(ServerRequest _request) {
		request = _request;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		request.context.getNavigator().replaceWithTag(request.requestConfig.getCurrentScreen(), null, null, 9);
	}
}
