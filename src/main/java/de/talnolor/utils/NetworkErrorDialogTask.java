/*
 * Shows the haf_error_inet_1 message with an OK button on the fetcher's activity, unless the
 * fetcher was cancelled; OK only closes the dialog.
 */
package de.talnolor.utils;

import android.app.AlertDialog;

import de.talnolor.common.R;

class NetworkErrorDialogTask implements Runnable {
    final LocationFetcher owner;

    NetworkErrorDialogTask(LocationFetcher locationFetcher) {
        owner = locationFetcher;
    }

    @Override
    public void run() {
        if (!owner.cancelled) {
            new AlertDialog.Builder(owner.activity)
                    .setMessage(R.string.haf_error_inet_1)
                    .setPositiveButton(R.string.haf_ok, null)
                    .show();
        }
    }
}
