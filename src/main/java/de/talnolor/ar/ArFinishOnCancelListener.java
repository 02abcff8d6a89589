/*
 * Dialog cancel handler that finishes the given activity whenever the dialog is cancelled, for
 * example by back.
 */
package de.talnolor.ar;

import android.content.DialogInterface;

class ArFinishOnCancelListener implements DialogInterface.OnCancelListener {

    final ARActivity activity;

    ArFinishOnCancelListener(ARActivity act) {
        activity = act;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }

}
