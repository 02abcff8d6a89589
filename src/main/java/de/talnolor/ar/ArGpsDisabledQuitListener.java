/*
 * Quit button handler for the GPS-disabled dialog; it finishes the activity held by the runnable
 * that built the dialog.
 */
package de.talnolor.ar;

import android.content.DialogInterface;

class ArGpsDisabledQuitListener implements DialogInterface.OnClickListener {

    final ArGpsDisabledRunnable parent;

    ArGpsDisabledQuitListener(ArGpsDisabledRunnable runnable) {
        parent = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.finish();
    }

}
