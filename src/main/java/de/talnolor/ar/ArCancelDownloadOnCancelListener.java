/*
 * Dialog cancel handler that cancels whatever task the activity currently holds in stationsTask,
 * which need not be the owner.
 */
package de.talnolor.ar;

import android.content.DialogInterface;

class ArCancelDownloadOnCancelListener implements DialogInterface.OnCancelListener {

    final ARActivity.StationsTask owner;

    ArCancelDownloadOnCancelListener(ARActivity.StationsTask task) {
        owner = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.activity.stationsTask.cancel(true);
    }

}
