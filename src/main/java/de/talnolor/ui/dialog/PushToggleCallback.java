/*
 * Applies the yes/no answer for push notifications. A yes that changes the stored user agreement
 * only records acceptance and notifies the callback. A no builds a new HTTP transport and a
 * progress dialog and runs a push sync with them; PushRegistrationCallback clears the prefs once
 * the sync succeeds. Dismissing the dialog, whatever the outcome, cancels every request on that
 * transport.
 */
package de.talnolor.ui.dialog;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import de.talnolor.common.R;
import de.talnolor.main.YesNoTarget;
import de.talnolor.notification.push.PushSyncFactory;
import de.talnolor.notification.registration.RegistrationPrefs;
import de.talnolor.request.HttpTransport;
import de.talnolor.request.HttpTransportFactory;

class PushToggleCallback implements YesNoTarget {

    final SettingsFragment.SettingItem.SettingItemCallback callback;
    final SettingsFragment.PushSetting owner;

    PushToggleCallback(SettingsFragment.PushSetting owner, SettingsFragment.SettingItem.SettingItemCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void setYesOrNo(boolean yes, int requestCode) {
        // The stored user-agreement flag stands for the current state; an answer equal to it does
        // nothing.
        if (yes == RegistrationPrefs.isUserAgreementAccepted(this.owner.fragment.getContext())) {
            return;
        }

        if (yes) {
            // opt-in: accept the user agreement
            RegistrationPrefs.setUserAgreementAccepted(this.owner.fragment.getContext(), true);
            // Inform the callback about the change.
            if (this.callback != null) {
                this.callback.onFinished();
            }
        } else {
            // opt-out: remove from push service
            final HttpTransport transport = HttpTransportFactory.create(this.owner.fragment.getContext());
            final ProgressDialog dialog = new ProgressDialog(this.owner.fragment.getActivity());
            dialog.setMessage(this.owner.fragment.getString(R.string.haf_settings_push_remove_loading));
            dialog.setOnDismissListener(dialog1 -> cancelRegistration(transport, dialog1));
            // The sync callback receives this object so it can reach the settings callback and the
            // fragment through owner.
            PushSyncFactory.create(this.owner.fragment.getContext(), transport).syncAll(new PushRegistrationCallback(this, dialog));
        }
    }

    private static void cancelRegistration(HttpTransport transport, DialogInterface dialog) {
        transport.cancelAll();
    }
}
