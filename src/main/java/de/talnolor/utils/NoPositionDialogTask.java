/*
 * Shows the haf_gps_not_found message in a dialog on the fetcher's activity, unless the fetcher
 * was cancelled; the OK button only dismisses it.
 */
package de.talnolor.utils;

import android.app.AlertDialog;

import de.talnolor.common.R;

class NoPositionDialogTask implements Runnable {
    final LocationFetcher owner;

    NoPositionDialogTask(LocationFetcher locationFetcher) {
        owner = locationFetcher;
    }

    @Override
    public void run() {
        if (!owner.cancelled) {
            new AlertDialog.Builder(owner.activity)
                    .setMessage(R.string.haf_gps_not_found)
                    .setPositiveButton(R.string.haf_ok, null)
                    .show();
        }
    }
}
