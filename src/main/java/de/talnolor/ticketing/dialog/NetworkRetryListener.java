/*
 * Dialog button handler for endpoint network failures without certificate errors; it replaces the
 * request's current screen through the navigator.
 */
package de.talnolor.ticketing.dialog;

import android.content.DialogInterface;

class NetworkRetryListener implements DialogInterface.OnClickListener {
	final ServerRequest request;

	NetworkRetryListener(ServerRequest _request) {
		request = _request;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		request.context.getNavigator().replaceWithTag(request.requestConfig.getCurrentScreen(), null, null, 9);
	}
}
