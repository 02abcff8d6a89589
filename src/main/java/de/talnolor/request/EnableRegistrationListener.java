/*
 * Dialog click handler that marks the user agreement as accepted and then runs the callback. The
 * preference is saved before the callback runs, so the callback already sees the agreement as
 * accepted.
 */
package de.talnolor.request;

import android.content.Context;
import android.content.DialogInterface;

import de.talnolor.notification.registration.RegistrationPrefs;

final class EnableRegistrationListener implements DialogInterface.OnClickListener {

	final Context context;
	final Runnable callback;

	EnableRegistrationListener(Context context, Runnable callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int whichButton) {
		RegistrationPrefs.setUserAgreementAccepted(context, true);
		callback.run();
	}
}
