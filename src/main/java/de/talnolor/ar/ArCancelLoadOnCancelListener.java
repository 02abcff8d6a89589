/*
 * Dialog cancel handler that cancels whichever stations task the activity currently holds,
 * interrupting it if it is running.
 */
package de.talnolor.ar;

import android.content.DialogInterface;

class ArCancelLoadOnCancelListener implements DialogInterface.OnCancelListener {

    final ARActivity.StationsTask owner;

    ArCancelLoadOnCancelListener(ARActivity.StationsTask task) {
        owner = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.activity.stationsTask.cancel(true);
    }

}
