package de.talnolor.app.permission;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.common.R;

/**
 * Shows the location rationale dialog; closing it in any way reports true.
 */
class LocationRationale implements Runnable {
    final LocationPermission host;
    final BooleanCallback callback;

    LocationRationale(LocationPermission host, BooleanCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The OK button has no listener of its own; the dismiss listener reports the result.
        new AlertDialog.Builder(host.context) //
                .a(R.string.haf_permission_location_rationale_title) //
                .b(R.string.haf_permission_location_rationale) //
                .a(de.talnolor.android.R.string.haf_ok, null) //
                .a(new LocationDismissListener(this)) //
                .c();
    }
}
