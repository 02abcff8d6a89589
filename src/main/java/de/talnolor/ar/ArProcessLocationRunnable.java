/*
 * Runnable that asks the activity to update stations for the location captured at construction.
 */
package de.talnolor.ar;

import android.location.Location;

class ArProcessLocationRunnable implements Runnable {

    final ARActivity activity;
    final Location location;

    ArProcessLocationRunnable(ARActivity act, Location loc) {
        activity = act;
        location = loc;
    }

    @Override
    public void run() {
        activity.askStationUpdate(location);
    }

}
