/*
 * Dialog click handler that finishes the given activity whichever dialog button is pressed.
 */
package de.talnolor.ar;

import android.content.DialogInterface;

class ArFinishOnClickListener implements DialogInterface.OnClickListener {

    final ARActivity activity;

    ArFinishOnClickListener(ARActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
