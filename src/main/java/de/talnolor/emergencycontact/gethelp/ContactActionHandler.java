/*
 * Turns the contact list's message and call taps into outgoing intents through AppUtils, using the
 * activity both as context and as the source of the current status text. When no app can handle an
 * intent, the ActivityNotFoundException is caught and shown as an alert titled as not possible, so
 * the screen stays open.
 */
package de.talnolor.emergencycontact.gethelp;

import android.content.ActivityNotFoundException;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.common.R;
import de.talnolor.utils.AppUtils;

class ContactActionHandler implements ContactAdapter.ContactActionListener {

    final GetHelpActivity activity;

    ContactActionHandler(GetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void sendMessage(String phoneNumber) {
        // The SMS body is the latest status text; before any text has been produced, the message
        // is sent empty rather than failing on null.
        String statusText = activity.locationViewModel.getStatusText().getValue() != null ? activity.locationViewModel.getStatusText().getValue().toString() : "";
        try {
            AppUtils.sendSmsTo(activity, statusText, phoneNumber);
        } catch (ActivityNotFoundException e) {
            showErrorDialog(R.string.haf_emergency_no_sms_app);
        }
    }

    @Override
    public void call(String phoneNumber) {
        try {
            AppUtils.dialNumber(activity, phoneNumber);
        } catch (ActivityNotFoundException e) {
            showErrorDialog(R.string.haf_emergency_no_phone_app);
        }
    }

    /**
     * Takes a string resource id; the OK button has no handler, so it only dismisses the dialog.
     */
    private void showErrorDialog(int messageString) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.haf_emergency_not_possible)
                .setMessage(messageString)
                .setPositiveButton(de.talnolor.android.R.string.haf_ok, null)
                .show();
    }
}
