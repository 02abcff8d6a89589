/*
 * Dialog click handler that, on any button, asks the owning task's activity to update stations for
 * the activity's current location.
 */
package de.talnolor.ar;

import android.content.DialogInterface;

class ArActionOnClickListener implements DialogInterface.OnClickListener {

    final ARActivity.StationsTask owner;

    ArActionOnClickListener(ARActivity.StationsTask task) {
        owner = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.askStationUpdate(owner.activity.currentLocation);
    }

}
