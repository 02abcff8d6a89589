/*
 * Marks the activity's location wait as timed out, dismisses any progress dialog still showing and
 * shows a non-cancelable error saying the position was not found.
 */
package de.talnolor.ar;

import de.talnolor.common.R;

class ArLocationNotFoundRunnable implements Runnable {

    final ARActivity activity;

    ArLocationNotFoundRunnable(ARActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.locationTimedOut = true;

        if ((activity.progressDialog != null) && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        // The only button is quit, so this dialog always ends by finishing the activity.
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setCancelable( false )
                .setTitle( activity.getString(R.string.haf_ar_error_title) )
                .setMessage( activity.getString(R.string.haf_error_ar_current_position_not_found) )
                .setNegativeButton(activity.getString(R.string.haf_quit), new ArLocationNotFoundQuitListener(this))
                .create()
                .show();
    }

}
