/*
 * Runnable, posted to the UI thread, that builds and shows the kids location notice. The OK button
 * has no handler of its own; any way of closing the dialog triggers KidsLocationDismissListener,
 * which answers the callback with true.
 */
package de.talnolor.app.permission;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.common.R;

class KidsLocationRationale implements Runnable {
    final KidsLocationPermission host;
    final BooleanCallback callback;

    KidsLocationRationale(KidsLocationPermission host, BooleanCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(host.kidsContext) //
                .setTitle(R.string.haf_permission_location_rationale_title) //
                .setMessage(R.string.haf_kids_location_permission) //
                .setPositiveButton(de.talnolor.android.R.string.haf_ok, null) //
                .setOnDismissListener(new KidsLocationDismissListener(this)) //
                .show();
    }
}
