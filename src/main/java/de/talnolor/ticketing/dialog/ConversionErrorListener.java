/*
 * Dialog button handler used when a directly fetched response fails to parse; it replaces the
 * request's current screen through the navigator.
 */
package de.talnolor.ticketing.dialog;

import android.content.DialogInterface;

class ConversionErrorListener implements DialogInterface.OnClickListener {
	final ServerRequest request;

	ConversionErrorListener(ServerRequest _request) {
		request = _request;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		request.context.getNavigator().replaceWithTag(request.requestConfig.getCurrentScreen(), null, null, 9);
	}
}
