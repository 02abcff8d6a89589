/*
 * Runnable that builds and shows the standard location rationale dialog from the host's context.
 * Any way of closing it reaches LocationDismissListener, which answers the callback with true.
 */
package de.talnolor.app.permission;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.common.R;

class LocationRationale implements Runnable {
    final LocationPermission host;
    final BooleanCallback callback;

    LocationRationale(LocationPermission host, BooleanCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(host.context) //
                .setTitle(R.string.haf_permission_location_rationale_title) //
                .setMessage(R.string.haf_permission_location_rationale) //
                .setPositiveButton(de.talnolor.android.R.string.haf_ok, null) //
                .setOnDismissListener(new LocationDismissListener(this)) //
                .show();
    }
}
