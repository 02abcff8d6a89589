/*
 * Positive button of the GPS-disabled dialog: tries to open the system location settings and then
 * finishes the activity either way.
 */
package de.talnolor.ar;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class ArOpenLocationSettingsListener implements DialogInterface.OnClickListener {

    final ArGpsDisabledRunnable parent;

    ArOpenLocationSettingsListener(ArGpsDisabledRunnable runnable) {
        parent = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // A device without a settings screen for this action throws ActivityNotFoundException,
            // which is ignored so the finish below still runs.
            parent.activity.startActivity( new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS ) );
        } catch (ActivityNotFoundException ex) {
            // do nothing
        }

        parent.activity.finish();
    }

}
