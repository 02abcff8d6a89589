package de.talnolor.base;

import android.content.Context;

/**
 * Goes on with a location request once its permission has been granted: the location dialog
 * shows, as it does when the permission was there from the start.
 */
public final class LocationRequester {

    private LocationRequester() {
    }

    public static void requestLocation(Context context) {
        LocationRequest2.showDialog(context);
    }
}
