/*
 * Shows an alert on the owning fetcher's activity that no location service is available, with an
 * OK button that just closes it.
 */
package de.talnolor.utils;

import android.app.AlertDialog;

import de.talnolor.common.R;

class ServiceErrorDialogTask implements Runnable {
    final LocationFetcher owner;

    ServiceErrorDialogTask(LocationFetcher locationFetcher) {
        owner = locationFetcher;
    }

    @Override
    public void run() {
        // Checked when the task runs, not when it is made.
        if (!owner.cancelled) {
            new AlertDialog.Builder(owner.activity)
                    .setTitle(R.string.haf_error_current_position_noservice_title)
                    .setMessage(R.string.haf_error_current_position_noservice)
                    .setPositiveButton(R.string.haf_ok, null)
                    .show();
        }
    }
}
