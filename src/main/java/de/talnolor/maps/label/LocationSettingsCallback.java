/*
 * Handles the GPS-off dialog answer. On yes, it starts the system location source settings screen
 * with the context reached through the dialog runnable; on no, it does nothing.
 */
package de.talnolor.maps.label;

import android.content.Intent;

import de.talnolor.main.YesNoListener;

class LocationSettingsCallback implements YesNoListener {
    /**
     * GPS Off Dialog Runnable
     */
    final GpsOffDialogRunnable parent;

    LocationSettingsCallback(GpsOffDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void setYesOrNo(boolean result, int fromTag) {
        if (result) {
            // Open the location settings
            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            try {
                parent.listener.outer.context.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }
}
