/*
 * Handles the result of a permission request for the owning dialog and launches the AR view with
 * the dialog's context only when every requested permission was granted.
 */
package de.talnolor.maps.view;

import de.talnolor.app.permission.PermissionCallback;
import de.talnolor.app.permission.PermissionResultMap;
import de.talnolor.base.ARLauncher;

class LocationDialogCallback implements PermissionCallback {
    final DefaultMapContentDialog owner;

    LocationDialogCallback(DefaultMapContentDialog dialog) {
        super();
        this.owner = dialog;
    }

    @Override
    public void onResult(PermissionResultMap result) {
        if (result.allGranted()) {
        }
        else {
            return;
        }

        ARLauncher.start(this.owner.getContext());
    }
}
