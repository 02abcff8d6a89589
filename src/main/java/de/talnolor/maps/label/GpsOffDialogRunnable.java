/*
 * Shows the dialog that explains a failed location request and offers to open the location
 * settings. LocationCallback.onError posts it to the UI thread, and it reads the Context through
 * the callback's outer LocationButtonListener. Only ERR_NO_PROVIDER gets the GPS-off hint; every
 * other error shows the not-found message.
 */
package de.talnolor.maps.label;

import de.talnolor.common.R;
import de.talnolor.location3.LocationServiceListener;
import de.talnolor.ui.dialog.YesNoDialog;

class GpsOffDialogRunnable implements Runnable {
    final LocationButtonListener.LocationCallback listener;
    final LocationServiceListener.LocationError error;

    GpsOffDialogRunnable(LocationButtonListener.LocationCallback listener, LocationServiceListener.LocationError error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        String title = listener.outer.context.getString(R.string.haf_gps_off_title);
        final int messagereference;

        switch (error) {
            case ERR_NO_PROVIDER:
                messagereference = R.string.haf_gps_off_hint;
                break;
            default:
                messagereference = R.string.haf_gps_not_found;
        }

        String message = listener.outer.context.getString(messagereference);
        // The buttons are settings (yes) and cancel (no); LocationSettingsCallback acts only on
        // yes.
        new YesNoDialog(listener.outer.context, new LocationSettingsCallback(this), title, message, 0, listener.outer.context.getString(R.string.haf_settings), listener.outer.context.getString(R.string.haf_cancel)).show();
    }
}
