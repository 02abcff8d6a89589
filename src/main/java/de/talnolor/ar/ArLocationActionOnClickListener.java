/*
 * Dialog click handler that asks the activity to update stations for the location captured when
 * this listener was created, not a later fix.
 */
package de.talnolor.ar;

import android.content.DialogInterface;
import android.location.Location;

class ArLocationActionOnClickListener implements DialogInterface.OnClickListener {

    final ARActivity activity;
    final Location location;

    ArLocationActionOnClickListener(ARActivity act, Location loc) {
        activity = act;
        location = loc;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.askStationUpdate(location);
    }

}
