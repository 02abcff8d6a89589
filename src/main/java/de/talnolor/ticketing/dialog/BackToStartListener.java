/*
 * Dialog button handler that pushes the navigator's root screen; ServerRequest attaches it to its
 * not-enough-space error dialog.
 */
package de.talnolor.ticketing.dialog;

import android.content.DialogInterface;

class BackToStartListener implements DialogInterface.OnClickListener {
	final ServerRequest request;

	BackToStartListener(ServerRequest _request) {
		request = _request;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		request.context.getNavigator().push(request.context.getNavigator().getRoot());
	}
}
