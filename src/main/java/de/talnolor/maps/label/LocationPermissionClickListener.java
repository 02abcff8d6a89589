/*
 * Snackbar action for the missing location permission; a tap calls AppUtils.openAppSettings with
 * the view's context.
 */
package de.talnolor.maps.label;

import android.view.View;

import de.talnolor.utils.AppUtils;

class LocationPermissionClickListener implements View.OnClickListener {
    /**
     * Outer instance
     */
    final LocationButtonListener outer;

    LocationPermissionClickListener(LocationButtonListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openAppSettings(v.getContext());
    }
}
