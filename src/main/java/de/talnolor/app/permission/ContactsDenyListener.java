/*
 * No-button listener of the contacts dialog: saves the deny choice, reports READ_CONTACTS as not
 * granted to the callback, then closes the dialog.
 */
package de.talnolor.app.permission;

import android.content.DialogInterface;

class ContactsDenyListener implements DialogInterface.OnClickListener {
    final ContactsPermission host;
    final PermissionCallback callback;

    ContactsDenyListener(ContactsPermission host, PermissionCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stores "0", which isAddressAccessSettingOn treats as not granted on devices below API
        // 23.
        host.saveAddressAccess(false);
        PermissionResultMap result = host.buildResult(false);
        callback.onResult(result);
        dialog.dismiss();
    }
}
