/*
 * Opens a yes/no dialog about address access and sends the answer to an AddressAccessCallback that
 * reaches the settings fragment through this listener's fragment field.
 */
package de.talnolor.ui.dialog;

import android.view.View;

import de.talnolor.common.R;

class AddressAccessClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    AddressAccessClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The callback is a YesNoTarget, so YesNoDialogListener skips it when the dialog is
        // cancelled; only the two buttons reach it, and the request code 0 is ignored.
        final AddressAccessCallback callback = new AddressAccessCallback(this);
        new YesNoDialog(
                this.fragment.getContext(),
                callback,
                this.fragment.getContext().getString(R.string.haf_address_access),
                this.fragment.getContext().getString(de.talnolor.android.R.string.haf_address_access_ask),
                0).show();
    }
}
