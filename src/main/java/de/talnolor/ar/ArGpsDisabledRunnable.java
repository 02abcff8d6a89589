/*
 * Marks the activity's location wait as timed out, dismisses any progress dialog still showing and
 * then shows an error dialog. The dialog offers quitting or opening the location settings.
 */
package de.talnolor.ar;

import de.talnolor.common.R;

class ArGpsDisabledRunnable implements Runnable {

    final ARActivity activity;

    ArGpsDisabledRunnable(ARActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.locationTimedOut = true;

        // The null check covers the case where no progress dialog was ever created.
        if ((activity.progressDialog != null) && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        // Not cancelable, so the user must pick a button, and both buttons end by finishing the
        // activity.
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setCancelable( false )
                .setTitle( activity.getString( R.string.haf_ar_error_title ) )
                .setMessage( activity.getString(R.string.haf_error_ar_gps_disabled) )
                .setNegativeButton(activity.getString(R.string.haf_quit ), new ArGpsDisabledQuitListener(this) )
                .setPositiveButton(activity.getString(R.string.haf_ar_gps_settings), new ArOpenLocationSettingsListener(this) )
                .create()
                .show();
    }

}
