/*
 * Quit button handler for the location-not-found dialog; it finishes the activity held by the
 * runnable that built it.
 */
package de.talnolor.ar;

import android.content.DialogInterface;

class ArLocationNotFoundQuitListener implements DialogInterface.OnClickListener {

    final ArLocationNotFoundRunnable parent;

    ArLocationNotFoundQuitListener(ArLocationNotFoundRunnable runnable) {
        parent = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.finish();
    }

}
