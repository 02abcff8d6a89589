package de.talnolor.base;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.ar.ARActivity;
import de.talnolor.common.R;

/**
 * Opens the AR view when the device's location is switched on: when it is off, a dialog offers
 * the location settings.
 */
public final class ARLauncher {

    private ARLauncher() {
    }

    /**
     * Opens the AR view at once when location is on, else asks the user to switch it on.
     */
    public static void start(Context context) {
        // Same as showDialog: location is checked before anything opens.
        showDialog(context);
    }

    public static void showDialog(final Context context) {
        if (isLocationEnabled(context)) {
            context.startActivity(new Intent(context, ARActivity.class));
            return;
        }
        // The positive button only opens the system location settings; the AR view is not opened
        // afterwards, so the user starts it again.
        new AlertDialog.Builder(context)
                .setTitle(R.string.haf_permission_location_rationale_title)
                .setMessage(R.string.haf_gps_off_hint)
                .setPositiveButton(R.string.haf_permission_location_snackbar_action, (dialog, which) ->
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(R.string.haf_cancel, null)
                .show();
    }

    private static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either GPS or network location counts as switched on; a missing location service counts
        // as off.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
