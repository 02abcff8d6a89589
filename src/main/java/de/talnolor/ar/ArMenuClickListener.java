/*
 * Opens a three-entry action menu for the activity's selected station: refresh departures,
 * connection from here, or station board.
 */
package de.talnolor.ar;

import android.view.View;

import de.talnolor.common.R;

class ArMenuClickListener implements View.OnClickListener {

    final ARActivity activity;

    ArMenuClickListener(ARActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // With nothing selected there is no station for the menu actions to use, so no menu is
        // shown.
        if (activity.selectedItem == null) {
            return;
        }

        // The order matters, because ArMenuItemClickListener maps indexes 0, 1 and 2 to these
        // entries.
        final String[] items = {
                activity.getString(R.string.haf_ar_refresh_departures),
                activity.getString(R.string.haf_ar_connection_from_here),
                activity.getString(R.string.haf_ar_station_board),
        };

        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.haf_ar_lm_title))
                .setItems(items, new ArMenuItemClickListener( this ) )
                .create()
                .show();
    }

}
