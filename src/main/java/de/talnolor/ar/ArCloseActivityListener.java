/*
 * Dialog click handler that finishes the given activity on any button, whichever was pressed.
 */
package de.talnolor.ar;

import android.content.DialogInterface;

class ArCloseActivityListener implements DialogInterface.OnClickListener {

    final ARActivity activity;

    ArCloseActivityListener(ARActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
