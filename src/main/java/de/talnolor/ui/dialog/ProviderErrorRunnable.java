/*
 * Turns a location provider error into a view change on the nearby-locations screen and runs on
 * the UI thread.
 */
package de.talnolor.ui.dialog;

import de.talnolor.common.R;
import de.talnolor.location3.LocationServiceListener;

class ProviderErrorRunnable implements Runnable {
    final NearbyLocationsScreen screen;
    final LocationServiceListener.LocationError errorCode;

    ProviderErrorRunnable(NearbyLocationsScreen screen, LocationServiceListener.LocationError errorCode) {
        this.screen = screen;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // A denied permission shows the permission message through setProgressVisible(true). A
        // missing provider and every other error show the not-found text through showMessage,
        // which also clears the list and stops the spinner.
        switch (errorCode) {
            case ERR_NO_PROVIDER:
                screen.showMessage(screen.getContext()
                        .getString(R.string.haf_gps_not_found));
                break;
            case PERMISSION_DENIED:
                screen.setProgressVisible(true);
                break;
            default:
                screen.showMessage(screen.getContext().getString(R.string.haf_gps_not_found));
                break;
        }
    }
}
