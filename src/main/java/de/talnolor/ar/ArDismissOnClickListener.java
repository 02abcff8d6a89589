/*
 * Dialog click handler that only dismisses the clicked dialog, on any button, leaving the activity
 * running.
 */
package de.talnolor.ar;

import android.content.DialogInterface;

class ArDismissOnClickListener implements DialogInterface.OnClickListener {

    final ARActivity activity;

    ArDismissOnClickListener(ARActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
