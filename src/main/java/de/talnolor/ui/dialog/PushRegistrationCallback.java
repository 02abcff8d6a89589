/*
 * Reports progress of the push opt-out sync started by PushToggleCallback: it shows the progress
 * dialog on start, shows a toast and closes it on error, and on success clears the registration
 * and agreement flags and notifies the settings callback.
 */
package de.talnolor.ui.dialog;

import android.app.ProgressDialog;

import de.talnolor.notification.push.SyncCallback;
import de.talnolor.notification.registration.RegistrationPrefs;
import de.talnolor.utils.ViewHelper;

class PushRegistrationCallback implements SyncCallback {

    final PushToggleCallback owner;
    final ProgressDialog dialog;

    PushRegistrationCallback(PushToggleCallback owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
        // Showing and dismissing go through runOnUiThread, because the sync may call back off the
        // main thread.
        this.owner.owner.fragment.runOnUiThread(this.dialog::show);
    }

    @Override
    public void onError(String message) {
        ViewHelper.showToast(this.owner.owner.fragment.getContext(), message, false);
        this.owner.owner.fragment.runOnUiThread(this.dialog::dismiss);
    }

    @Override
    public void onSuccess() {
        RegistrationPrefs.setRegisteredOnServer(this.owner.owner.fragment.getContext(), false);
        RegistrationPrefs.setUserAgreementAccepted(this.owner.owner.fragment.getContext(), false);
        if (this.owner.callback != null) {
            this.owner.callback.onFinished();
        }
        // Dismissing also fires the dismiss listener set in PushToggleCallback, which cancels all
        // requests on the transport.
        this.dialog.dismiss();
    }
}
