/*
 * Dialog click handler that dismisses the clicked dialog first and then finishes the owning task's
 * activity, on any button.
 */
package de.talnolor.ar;

import android.content.DialogInterface;

class ArDismissAndFinishOnClickListener implements DialogInterface.OnClickListener {

    final ARActivity.StationsTask owner;

    ArDismissAndFinishOnClickListener(ARActivity.StationsTask task) {
        owner = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.finish();
    }

}
