/*
 * Yes-button listener of the contacts dialog: saves the allow choice, reports READ_CONTACTS as
 * granted to the callback, then closes the dialog.
 */
package de.talnolor.app.permission;

import android.content.DialogInterface;

class ContactsAllowListener implements DialogInterface.OnClickListener {
    final ContactsPermission host;
    final PermissionCallback callback;

    ContactsAllowListener(ContactsPermission host, PermissionCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Saved before reporting, so a check made inside the callback on older devices already
        // sees the new choice.
        host.saveAddressAccess(true);
        PermissionResultMap results = host.buildResult(true);
        callback.onResult(results);
        dialog.dismiss();
    }
}
