/*
 * Dialog click handler that marks the user agreement as declined, whichever button was pressed,
 * and does nothing else.
 */
package de.talnolor.request;

import android.content.Context;
import android.content.DialogInterface;

import de.talnolor.notification.registration.RegistrationPrefs;

final class DisableRegistrationListener implements DialogInterface.OnClickListener {

	final Context context;

	DisableRegistrationListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int whichButton) {
		RegistrationPrefs.setUserAgreementAccepted(context, false);
	}
}
